package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of WallPostDetailModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = WallPostDetailModule.class)
public interface WallPostDetailSubComponent {
    // Injects
    void inject(WallPostDetailToolbarFragment wallPostDetailToolbarFragment);

    void inject(CommentListFragment commentListFragment);

    void inject(LikerListFragment likerListFragment);
}
