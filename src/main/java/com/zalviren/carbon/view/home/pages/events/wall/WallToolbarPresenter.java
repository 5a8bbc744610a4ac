package com.zalviren.carbon.view.home.pages.events.wall;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter contract of the wall screen; the embedded list has its own presenter.
 */
public interface WallToolbarPresenter extends BaseFragmentPresenter<WallToolbarView> {
}
