package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of FollowUsListModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = FollowUsListModule.class)
public interface FollowUsListSubComponent {
    // Injects
    void inject(FollowUsListFragment followUsListFragment);
}
