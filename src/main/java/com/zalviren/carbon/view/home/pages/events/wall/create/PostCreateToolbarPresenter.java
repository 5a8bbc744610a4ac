package com.zalviren.carbon.view.home.pages.events.wall.create;

import androidx.annotation.Nullable;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

import java.io.File;

/**
 * Presenter contract of the new wall post screen.
 */
public interface PostCreateToolbarPresenter extends BaseFragmentPresenter<PostCreateToolbarView> {

    /**
     * Posts the caption and the picture (either may be missing, not both) on the wall.
     */
    void createPost(long eventId, long componentId, String caption, @Nullable File picture);
}
