package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the shake tab.
 */
public interface ShakePresenter extends BaseFragmentPresenter<ShakeView> {
}
