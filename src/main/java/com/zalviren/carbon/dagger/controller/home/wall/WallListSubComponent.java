package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of WallListModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = WallListModule.class)
public interface WallListSubComponent {
    // Injects
    void inject(WallListFragment wallListFragment);

    // Subcomponents
    WallPostDetailSubComponent createWallPostDetailSubComponent(
            WallPostDetailModule wallPostDetailModule);

    PostCreateSubComponent createPostCreateSubComponent(PostCreateModule postCreateModule);
}
