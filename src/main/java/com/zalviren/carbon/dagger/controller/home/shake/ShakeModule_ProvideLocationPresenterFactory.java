/*
 * Supplies LocationPresenter instances by asking the held ShakeInteractor provider for an
 * interactor and passing it to ShakeModule.provideLocationPresenter. create() builds the factory
 * the component keeps, and get() runs the provider-then-module sequence on every request. The
 * static proxy takes the interactor directly and skips both the provider and the null check.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ShakeModule#provideLocationPresenter}. Unscoped: each get() calls the module
 * again, so every request gets a new instance.
 */
public final class ShakeModule_ProvideLocationPresenterFactory
        implements Factory<LocationPresenter> {
    private final ShakeModule module;

    private final Provider<ShakeInteractor> shakeInteractorProvider;

    /**
     * Stores references only; the provider is not called here.
     */
    public ShakeModule_ProvideLocationPresenterFactory(
            ShakeModule module, Provider<ShakeInteractor> shakeInteractorProvider) {
        this.module = module;
        this.shakeInteractorProvider = shakeInteractorProvider;
    }

    @Override
    public LocationPresenter get() {
        // The interactor is fetched on each get() before the module runs. A null presenter from
        // the module makes checkNotNull throw a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideLocationPresenter(shakeInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocationPresenter> create(
            ShakeModule module, Provider<ShakeInteractor> shakeInteractorProvider) {
        return new ShakeModule_ProvideLocationPresenterFactory(module, shakeInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static LocationPresenter proxyProvideLocationPresenter(
            ShakeModule instance, ShakeInteractor shakeInteractor) {
        // The module's result, even null, is returned unchecked.
        return instance.provideLocationPresenter(shakeInteractor);
    }
}
