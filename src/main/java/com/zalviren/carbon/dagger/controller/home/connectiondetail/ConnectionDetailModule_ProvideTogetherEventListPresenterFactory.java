/*
 * Wraps ConnectionDetailModule.provideTogetherEventListPresenter as a Dagger Factory. It stores
 * the module and an EventInteractor provider, and each get() resolves an interactor and passes it
 * to the module. create is the component's static builder, and the proxy method calls the module
 * with an interactor the caller already holds.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ConnectionDetailModule#provideTogetherEventListPresenter}. Unscoped: each
 * get() calls the module again, so every request gets a new instance.
 */
public final class ConnectionDetailModule_ProvideTogetherEventListPresenterFactory
        implements Factory<TogetherEventListPresenter> {
    private final ConnectionDetailModule module;

    /**
     * This provider is resolved anew on every get(), so its binding decides whether this presenter
     * and ConnectionDetailPresenter receive the same EventInteractor.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public ConnectionDetailModule_ProvideTogetherEventListPresenterFactory(
            ConnectionDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public TogetherEventListPresenter get() {
        // If the module returns null, checkNotNull throws NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideTogetherEventListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TogetherEventListPresenter> create(
            ConnectionDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new ConnectionDetailModule_ProvideTogetherEventListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static TogetherEventListPresenter proxyProvideTogetherEventListPresenter(
            ConnectionDetailModule instance, EventInteractor eventInteractor) {
        // There is no null check here, so a null argument or result is passed on unchanged.
        return instance.provideTogetherEventListPresenter(eventInteractor);
    }
}
