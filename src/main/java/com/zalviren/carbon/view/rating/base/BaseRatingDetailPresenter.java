package com.zalviren.carbon.view.rating.base;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of a rating screen.
 */
public interface BaseRatingDetailPresenter<BaseRatingDetailViewT extends BaseRatingDetailView>
        extends BaseFragmentPresenter<BaseRatingDetailViewT> {
}
