/*
 * Makes an IntroPresenter from a LayerInteractor. get() fetches the interactor from its provider,
 * calls AppModule.provideIntroPresenter and refuses a null result. proxyProvideIntroPresenter
 * calls the module with an interactor the caller supplies.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.view.intro.IntroPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideIntroPresenter}. Unscoped: each get() calls the module again,
 * so every request gets a new instance.
 */
public final class AppModule_ProvideIntroPresenterFactory
        implements Factory<IntroPresenter> {
    private final AppModule module;

    /**
     * Asked once per get(). A new presenter is built each time, even if this provider keeps
     * returning the same LayerInteractor.
     */
    private final Provider<LayerInteractor> layerInteractorProvider;

    public AppModule_ProvideIntroPresenterFactory(
            AppModule module, Provider<LayerInteractor> layerInteractorProvider) {
        this.module = module;
        this.layerInteractorProvider = layerInteractorProvider;
    }

    @Override
    public IntroPresenter get() {
        // A null presenter from the module becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideIntroPresenter(layerInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IntroPresenter> create(
            AppModule module, Provider<LayerInteractor> layerInteractorProvider) {
        return new AppModule_ProvideIntroPresenterFactory(module, layerInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static IntroPresenter proxyProvideIntroPresenter(
            AppModule instance, LayerInteractor layerInteractor) {
        return instance.provideIntroPresenter(layerInteractor);
    }
}
