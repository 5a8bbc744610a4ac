/*
 * Adapts ConnectionsModule.provideRequestListPresenter to the Factory type. The connection and
 * event interactor providers are stored at construction and read again on every get(), and the
 * result is null-checked before it is returned. create and the constructor yield the same object,
 * and the static proxy calls the module with interactors already in hand.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ConnectionsModule#provideRequestListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ConnectionsModule_ProvideRequestListPresenterFactory
        implements Factory<RequestListPresenter> {
    private final ConnectionsModule module;

    /**
     * Asked before the event provider on each get(), following Java's left-to-right argument
     * order.
     */
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<EventInteractor> eventInteractorProvider;

    public ConnectionsModule_ProvideRequestListPresenterFactory(
            ConnectionsModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    /**
     * Throws NullPointerException with the message below if the module returns null, so a caller
     * of get() never receives null.
     */
    @Override
    public RequestListPresenter get() {
        return Preconditions.checkNotNull(
                module.provideRequestListPresenter(
                        connectionInteractorProvider.get(), eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RequestListPresenter> create(
            ConnectionsModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider) {
        return new ConnectionsModule_ProvideRequestListPresenterFactory(
                module, connectionInteractorProvider, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static RequestListPresenter proxyProvideRequestListPresenter(
            ConnectionsModule instance,
            ConnectionInteractor connectionInteractor,
            EventInteractor eventInteractor) {
        // Needs a module instance because provideRequestListPresenter is an instance method, not a
        // static one.
        return instance.provideRequestListPresenter(connectionInteractor, eventInteractor);
    }
}
