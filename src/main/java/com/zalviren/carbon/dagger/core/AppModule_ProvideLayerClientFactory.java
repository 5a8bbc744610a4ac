/*
 * Builds the LayerClient binding by pulling the CarbonApp from its provider inside each get() and
 * handing it to AppModule.provideLayerClient. The app is resolved at call time, not when the
 * factory is constructed.
 */
package com.zalviren.carbon.dagger.core;

import com.layer.sdk.LayerClient;
import com.zalviren.carbon.core.CarbonApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideLayerClient}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideLayerClientFactory
        implements Factory<LayerClient> {
    private final AppModule module;

    private final Provider<CarbonApp> carbonAppProvider;

    public AppModule_ProvideLayerClientFactory(
            AppModule module, Provider<CarbonApp> carbonAppProvider) {
        this.module = module;
        this.carbonAppProvider = carbonAppProvider;
    }

    @Override
    public LayerClient get() {
        // A null LayerClient from the module becomes a NullPointerException here, carrying the
        // message below.
        return Preconditions.checkNotNull(
                module.provideLayerClient(carbonAppProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LayerClient> create(
            AppModule module, Provider<CarbonApp> carbonAppProvider) {
        return new AppModule_ProvideLayerClientFactory(module, carbonAppProvider);
    }

    /**
     * Takes a CarbonApp the caller has already resolved and returns the module's result with no
     * null check.
     */
    public static LayerClient proxyProvideLayerClient(AppModule instance, CarbonApp carbonApp) {
        return instance.provideLayerClient(carbonApp);
    }
}
