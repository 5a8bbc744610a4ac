package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of PostCreateModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = PostCreateModule.class)
public interface PostCreateSubComponent {
    // Injects
    void inject(PostCreateToolbarFragment postCreateToolbarFragment);
}
