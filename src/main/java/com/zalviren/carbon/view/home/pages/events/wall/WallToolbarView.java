package com.zalviren.carbon.view.home.pages.events.wall;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View contract of the wall screen (title, "create post" bar and the post list).
 */
public interface WallToolbarView extends BaseFragmentView {
}
