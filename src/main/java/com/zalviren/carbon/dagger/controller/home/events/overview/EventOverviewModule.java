package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that EventOverviewSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class EventOverviewModule {
    public EventOverviewModule() {
    }

    @Provides
    EventOverviewPresenter provideEventOverviewPresenter(final EventInteractor eventInteractor) {
        return new EventOverviewPresenterImpl(eventInteractor);
    }
}
