package com.zalviren.carbon.view.rating.base;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View contract of a rating screen.
 */
public interface BaseRatingDetailView extends BaseFragmentView {

    /**
     * Leaves the rating screen.
     */
    void onBackClick();
}
