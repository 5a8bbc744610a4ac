package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that AttendeeListSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class AttendeeListModule {
    public AttendeeListModule() {
    }

    @Provides
    AttendeeListPresenter provideAttendeeListPresenter(
            final EventInteractor eventInteractor,
            final AttendeeInteractor attendeeInteractor,
            final ConnectionInteractor connectionInteractor) {
        return new AttendeeListPresenterImpl(
                eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
