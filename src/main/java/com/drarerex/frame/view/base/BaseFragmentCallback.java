package com.drarerex.frame.view.base;

/**
 * Lets nested back presses walk down the fragment tree: an insider fragment is skipped, any other
 * one may take the back press before it is removed.
 */
public interface BaseFragmentCallback {

    boolean isInsider();

    boolean onBackPressed();
}
