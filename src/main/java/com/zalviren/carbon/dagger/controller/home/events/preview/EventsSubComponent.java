/*
 * Lists the event screens that Dagger fills from EventsModule and opens the search and event
 * overview scopes beneath them. Each inject method sets the @Inject members of the fragment passed
 * in. Each create method builds a child subcomponent from the module object the caller supplies,
 * and that child can also reach the bindings visible here.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of EventsModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = EventsModule.class)
public interface EventsSubComponent {
    // Injects
    void inject(EventsFragment eventsFragment);

    /**
     * Dagger picks among these overloads by the argument's static type, so the reference passed
     * must be typed as this fragment class.
     */
    void inject(FeaturedEventListFragment featuredEventListFragment);

    void inject(MyEventListFragment myEventListFragment);

    void inject(PastEventListFragment pastEventListFragment);

    void inject(UpcomingEventListFragment upcomingEventListFragment);

    // Subcomponents
    SearchSubComponent createSearchSubComponent(SearchModule searchModule);

    /**
     * The caller passes in the module object, and the child subcomponent uses that exact instance
     * for its bindings.
     */
    EventOverviewSubComponent createEventOverviewSubComponent(
            EventOverviewModule eventOverviewModule);
}
