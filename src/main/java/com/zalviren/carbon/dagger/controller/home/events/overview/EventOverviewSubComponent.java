package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of EventOverviewModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = EventOverviewModule.class)
public interface EventOverviewSubComponent {
    // Injects
    void inject(EventOverviewFragment eventOverviewFragment);
}
