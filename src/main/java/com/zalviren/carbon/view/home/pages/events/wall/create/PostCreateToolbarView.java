package com.zalviren.carbon.view.home.pages.events.wall.create;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View contract of the new wall post screen.
 */
public interface PostCreateToolbarView extends BaseFragmentView {

    /**
     * The post is on the wall; the screen closes.
     */
    void onPostCreated();
}
