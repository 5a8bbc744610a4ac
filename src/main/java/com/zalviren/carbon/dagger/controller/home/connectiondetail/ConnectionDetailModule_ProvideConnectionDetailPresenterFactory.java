/*
 * Wraps ConnectionDetailModule.provideConnectionDetailPresenter as a Dagger Factory. It stores the
 * module with providers for the connection and event interactors. get() resolves both providers
 * and passes the results to the module, rejecting a null result. create is the component's static
 * builder, and the proxy method calls the module directly with interactors the caller already
 * holds.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ConnectionDetailModule#provideConnectionDetailPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class ConnectionDetailModule_ProvideConnectionDetailPresenterFactory
        implements Factory<ConnectionDetailPresenter> {
    private final ConnectionDetailModule module;

    /**
     * This provider and the event provider below are kept unresolved. Each get() calls both once.
     */
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<EventInteractor> eventInteractorProvider;

    public ConnectionDetailModule_ProvideConnectionDetailPresenterFactory(
            ConnectionDetailModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public ConnectionDetailPresenter get() {
        // The arguments are evaluated left to right, connection then event. If either provider
        // throws, the module is not called. A null presenter raises NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(
                module.provideConnectionDetailPresenter(
                        connectionInteractorProvider.get(), eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectionDetailPresenter> create(
            ConnectionDetailModule module,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider) {
        // The arguments pass to the constructor in the order module, connection, event.
        return new ConnectionDetailModule_ProvideConnectionDetailPresenterFactory(
                module, connectionInteractorProvider, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ConnectionDetailPresenter proxyProvideConnectionDetailPresenter(
            ConnectionDetailModule instance,
            ConnectionInteractor connectionInteractor,
            EventInteractor eventInteractor) {
        // Nulls reach the module unchecked, and the module's result is returned as is.
        return instance.provideConnectionDetailPresenter(connectionInteractor, eventInteractor);
    }
}
