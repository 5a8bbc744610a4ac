package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of SearchModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = SearchModule.class)
public interface SearchSubComponent {
    // Injects
    void inject(SearchFragment searchFragment);

    void inject(SearchPastEventListFragment searchPastEventListFragment);

    void inject(SearchUpcomingEventListFragment searchUpcomingEventListFragment);
}
