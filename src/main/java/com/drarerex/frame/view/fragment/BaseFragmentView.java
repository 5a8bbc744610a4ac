/*
 * Joins the base view with nested back-press handling, and lets callers reach the hosting
 * BaseActivity and the fragment object itself.
 */
package com.drarerex.frame.view.fragment;

import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.base.BaseFragmentCallback;
import com.drarerex.frame.view.base.BaseView;

/**
 * View contract of a fragment screen.
 */
public interface BaseFragmentView extends BaseView, BaseFragmentCallback {

    BaseActivity getBaseActivity();

    BaseFragment getSelf();
}
