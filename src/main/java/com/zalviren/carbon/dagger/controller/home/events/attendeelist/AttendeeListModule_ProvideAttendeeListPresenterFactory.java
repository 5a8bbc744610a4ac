/*
 * Builds AttendeeListPresenter instances from AttendeeListModule. get() pulls an event, an
 * attendee and a connection interactor from their providers and passes them, in that order, to the
 * module, then rejects a null result. create() wraps the constructor, and the static proxy takes
 * the three interactors directly.
 */
package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AttendeeListModule#provideAttendeeListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class AttendeeListModule_ProvideAttendeeListPresenterFactory
        implements Factory<AttendeeListPresenter> {
    /**
     * Module whose provideAttendeeListPresenter does the construction.
     */
    private final AttendeeListModule module;

    /**
     * The three providers are held unresolved; each get() asks every one of them for an instance,
     * so sharing of interactors between presenters follows their own bindings.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<AttendeeInteractor> attendeeInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public AttendeeListModule_ProvideAttendeeListPresenterFactory(
            AttendeeListModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        // Stored without checks; a null provider shows up only later, as a NullPointerException
        // inside get().
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.attendeeInteractorProvider = attendeeInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public AttendeeListPresenter get() {
        // Java evaluates the arguments left to right, so the event provider runs first and an
        // exception from it skips the other two. A null presenter makes checkNotNull throw
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideAttendeeListPresenter(
                        eventInteractorProvider.get(),
                        attendeeInteractorProvider.get(),
                        connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AttendeeListPresenter> create(
            AttendeeListModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        // Parameter order is event, attendee, connection, matching the constructor and the module
        // method.
        return new AttendeeListModule_ProvideAttendeeListPresenterFactory(
                module,
                eventInteractorProvider,
                attendeeInteractorProvider,
                connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AttendeeListPresenter proxyProvideAttendeeListPresenter(
            AttendeeListModule instance,
            EventInteractor eventInteractor,
            AttendeeInteractor attendeeInteractor,
            ConnectionInteractor connectionInteractor) {
        // Argument order must match the module method: event, attendee, connection.
        return instance.provideAttendeeListPresenter(
                eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
