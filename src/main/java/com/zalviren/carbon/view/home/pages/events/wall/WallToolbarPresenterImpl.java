package com.zalviren.carbon.view.home.pages.events.wall;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * The wall screen loads nothing itself: the list and the post screens do.
 */
public class WallToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<WallToolbarView>
        implements WallToolbarPresenter {
}
