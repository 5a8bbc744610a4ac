/*
 * Binds GlobalSearchToolbarPresenter to a new GlobalSearchToolbarPresenterImpl built from four
 * interactors, which the enclosing component graph must supply. The matching factory calls this
 * method once per injection.
 */
package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that GlobalSearchSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class GlobalSearchModule {
    public GlobalSearchModule() {
    }

    /**
     * Dagger resolves each of the four parameters from the component graph. A missing binding for
     * any of them is an error when the graph is built, not at injection time.
     */
    @Provides
    GlobalSearchToolbarPresenter provideGlobalSearchToolbarPresenter(
            final EventInteractor eventInteractor,
            final SessionInteractor sessionInteractor,
            final ConnectionInteractor connectionInteractor,
            final AttendeeInteractor attendeeInteractor) {
        return new GlobalSearchToolbarPresenterImpl(
                eventInteractor, sessionInteractor, connectionInteractor, attendeeInteractor);
    }
}
