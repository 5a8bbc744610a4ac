/*
 * Supplies a Single of the network manager by passing the CarbonApp to the module's provider
 * method, resolving the CarbonApp from its provider on each get(). create builds the factory from
 * the same two inputs as the constructor. The static proxy calls the module method with a
 * CarbonApp the caller already holds.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideNetworkManager}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideNetworkManagerFactory
        implements Factory<Single<CarbonNetworkManager>> {
    private final AppModule module;

    private final Provider<CarbonApp> carbonAppProvider;

    public AppModule_ProvideNetworkManagerFactory(
            AppModule module, Provider<CarbonApp> carbonAppProvider) {
        this.module = module;
        this.carbonAppProvider = carbonAppProvider;
    }

    @Override
    public Single<CarbonNetworkManager> get() {
        // If the module returns a null Single, checkNotNull throws a NullPointerException with
        // this message instead of passing null on.
        return Preconditions.checkNotNull(
                module.provideNetworkManager(carbonAppProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Single<CarbonNetworkManager>> create(
            AppModule module, Provider<CarbonApp> carbonAppProvider) {
        return new AppModule_ProvideNetworkManagerFactory(module, carbonAppProvider);
    }

    /**
     * Unlike get(), there is no null check here.
     */
    public static Single<CarbonNetworkManager> proxyProvideNetworkManager(
            AppModule instance, CarbonApp carbonApp) {
        return instance.provideNetworkManager(carbonApp);
    }
}
