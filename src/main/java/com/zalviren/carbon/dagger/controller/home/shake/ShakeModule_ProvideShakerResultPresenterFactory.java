/*
 * Supplies ShakerResultPresenter instances by taking a ConnectionInteractor from the held provider
 * and handing it to ShakeModule.provideShakerResultPresenter. The component builds one factory
 * through create() and calls get() per request. The static proxy serves callers that already hold
 * an interactor; it neither consults the provider nor checks for null.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ShakeModule#provideShakerResultPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ShakeModule_ProvideShakerResultPresenterFactory
        implements Factory<ShakerResultPresenter> {
    private final ShakeModule module;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    /**
     * Keeps the module and provider without calling either, so nothing is resolved until get().
     */
    public ShakeModule_ProvideShakerResultPresenterFactory(
            ShakeModule module, Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public ShakerResultPresenter get() {
        // The provider is asked anew on each call, before the module runs. A null result from the
        // module ends in a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.provideShakerResultPresenter(connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShakerResultPresenter> create(
            ShakeModule module, Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new ShakeModule_ProvideShakerResultPresenterFactory(
                module, connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ShakerResultPresenter proxyProvideShakerResultPresenter(
            ShakeModule instance, ConnectionInteractor connectionInteractor) {
        // Returns the module's presenter as is, null included.
        return instance.provideShakerResultPresenter(connectionInteractor);
    }
}
