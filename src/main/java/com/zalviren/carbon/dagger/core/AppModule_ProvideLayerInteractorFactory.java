/*
 * Produces a LayerInteractor from a Single that yields a CarbonNetworkManager and from a
 * LayerClient. get() pulls both from their providers, hands them to
 * AppModule.provideLayerInteractor and throws if the module returns null. create() wraps the
 * constructor, and proxyProvideLayerInteractor takes the two values directly. The LayerInteractor
 * type built here is what the intro presenter factory in this package takes as input.
 */
package com.zalviren.carbon.dagger.core;

import com.layer.sdk.LayerClient;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideLayerInteractor}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideLayerInteractorFactory
        implements Factory<LayerInteractor> {
    private final AppModule module;

    /**
     * Yields the Single itself, which the factory forwards without subscribing.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    private final Provider<LayerClient> layerClientProvider;

    public AppModule_ProvideLayerInteractorFactory(
            AppModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<LayerClient> layerClientProvider) {
        this.module = module;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
        this.layerClientProvider = layerClientProvider;
    }

    @Override
    public LayerInteractor get() {
        // The network Single is fetched before the LayerClient because arguments evaluate left to
        // right. If either provider throws, the module is not called.
        return Preconditions.checkNotNull(
                module.provideLayerInteractor(
                        carbonNetworkManagerSingleProvider.get(), layerClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LayerInteractor> create(
            AppModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<LayerClient> layerClientProvider) {
        // Argument order matches the constructor. The two providers have different generic types,
        // so swapping them would not compile.
        return new AppModule_ProvideLayerInteractorFactory(
                module, carbonNetworkManagerSingleProvider, layerClientProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static LayerInteractor proxyProvideLayerInteractor(
            AppModule instance,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            LayerClient layerClient) {
        return instance.provideLayerInteractor(carbonNetworkManagerSingle, layerClient);
    }
}
