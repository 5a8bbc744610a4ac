package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of GlobalSearchModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = GlobalSearchModule.class)
public interface GlobalSearchSubComponent {
    // Injects
    void inject(GlobalSearchToolbarFragment globalSearchToolbarFragment);
}
