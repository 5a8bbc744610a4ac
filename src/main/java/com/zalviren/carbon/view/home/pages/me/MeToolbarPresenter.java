package com.zalviren.carbon.view.home.pages.me;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the Me page.
 */
public interface MeToolbarPresenter extends BaseFragmentPresenter<MeToolbarView> {
}
