/*
 * Supplies the two presenters for the connections screens, each built with new from interactors
 * this module does not bind itself. So the graph above ConnectionsSubComponent must provide
 * ConnectionInteractor, EventInteractor and MeetingInteractor.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that ConnectionsSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class ConnectionsModule {
    /**
     * Has no fields or state; an instance serves only as the receiver that the factories below
     * call into.
     */
    public ConnectionsModule() {
    }

    /**
     * Needs all three interactors and returns a new ConnectionsPresenterImpl on each call, so
     * fragments injected separately never share one.
     */
    @Provides
    ConnectionsPresenter provideConnectionsPresenter(
            final ConnectionInteractor connectionInteractor,
            final EventInteractor eventInteractor,
            final MeetingInteractor meetingInteractor) {
        return new ConnectionsPresenterImpl(
                connectionInteractor, eventInteractor, meetingInteractor);
    }

    /**
     * Declares only the connection and event interactors as dependencies, and again returns a new
     * RequestListPresenterImpl per call.
     */
    @Provides
    RequestListPresenter provideRequestListPresenter(
            final ConnectionInteractor connectionInteractor,
            final EventInteractor eventInteractor) {
        return new RequestListPresenterImpl(connectionInteractor, eventInteractor);
    }
}
