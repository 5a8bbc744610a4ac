/*
 * Wraps ConnectionsModule.provideConnectionsPresenter as a Factory that keeps the module and one
 * Provider per interactor. Each get() pulls a fresh value from every provider, passes them to the
 * module and rejects a null result. The static create builds the same object. The proxy method
 * lets callers skip the providers and the null check by handing over interactors they already
 * hold.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ConnectionsModule#provideConnectionsPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ConnectionsModule_ProvideConnectionsPresenterFactory
        implements Factory<ConnectionsPresenter> {
    /**
     * Receiver for the provide call; set once in the constructor and only read afterwards.
     */
    private final ConnectionsModule module;

    /**
     * Queried on every get(), so whatever scoping this provider has decides whether presenters
     * share one ConnectionInteractor.
     */
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<MeetingInteractor> meetingInteractorProvider;

    public ConnectionsModule_ProvideConnectionsPresenterFactory(
            ConnectionsModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<MeetingInteractor> meetingInteractorProvider) {
        this.module = module;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.eventInteractorProvider = eventInteractorProvider;
        this.meetingInteractorProvider = meetingInteractorProvider;
    }

    /**
     * Java evaluates arguments left to right, so the connection, event and meeting providers are
     * asked in that order. If the module returns null, checkNotNull throws a NullPointerException
     * carrying the message below instead of returning it.
     */
    @Override
    public ConnectionsPresenter get() {
        return Preconditions.checkNotNull(
                module.provideConnectionsPresenter(
                        connectionInteractorProvider.get(),
                        eventInteractorProvider.get(),
                        meetingInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Gives the same result as the constructor, typed as the Factory interface.
     */
    public static Factory<ConnectionsPresenter> create(
            ConnectionsModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<MeetingInteractor> meetingInteractorProvider) {
        return new ConnectionsModule_ProvideConnectionsPresenterFactory(
                module,
                connectionInteractorProvider,
                eventInteractorProvider,
                meetingInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ConnectionsPresenter proxyProvideConnectionsPresenter(
            ConnectionsModule instance,
            ConnectionInteractor connectionInteractor,
            EventInteractor eventInteractor,
            MeetingInteractor meetingInteractor) {
        return instance.provideConnectionsPresenter(
                connectionInteractor, eventInteractor, meetingInteractor);
    }
}
