/*
 * Binds the five presenters of the events pages, which are the toolbar and the featured, my, past
 * and upcoming lists. Each is bound to a new implementation built around one EventInteractor.
 * Every method draws its interactor from the same EventInteractor binding in the component graph,
 * and each method is reached through its own factory once per injection.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that EventsSubComponent injects. None of these bindings
 * is scoped, so every injection gets a new presenter.
 */
@Module
public class EventsModule {
    /**
     * Has no fields or arguments, so one instance can serve every provide method below.
     */
    public EventsModule() {
    }

    /**
     * Dagger matches bindings by return type, so the method name has no effect on which field
     * receives the presenter. For example, provideFeaturedListPresenter supplies
     * FeaturedEventListPresenter.
     */
    @Provides
    EventsToolbarPresenter provideEventsToolbarPresenter(final EventInteractor eventInteractor) {
        return new EventsToolbarPresenterImpl(eventInteractor);
    }

    @Provides
    FeaturedEventListPresenter provideFeaturedListPresenter(final EventInteractor eventInteractor) {
        return new FeaturedEventListPresenterImpl(eventInteractor);
    }

    @Provides
    MyEventListPresenter provideMyEventListPresenter(final EventInteractor eventInteractor) {
        return new MyEventListPresenterImpl(eventInteractor);
    }

    @Provides
    PastEventListPresenter providePastEventListPresenter(final EventInteractor eventInteractor) {
        return new PastEventListPresenterImpl(eventInteractor);
    }

    /**
     * Callers see only the interface type, so swapping the implementation means changing just this
     * return statement.
     */
    @Provides
    UpcomingEventListPresenter provideUpcomingEventListPresenter(
            final EventInteractor eventInteractor) {
        return new UpcomingEventListPresenterImpl(eventInteractor);
    }
}
