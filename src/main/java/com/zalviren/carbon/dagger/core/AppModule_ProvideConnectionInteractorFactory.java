/*
 * Supplies the ConnectionInteractor by handing AppModule two values, each taken from its own
 * provider: a Single that yields a CarbonNetworkManager, and a RealTimeManager. The factory passes
 * the Single object along without subscribing to it, so get() itself never waits for a network
 * manager. What the interactor does with that Single is left to provideConnectionInteractor. The
 * static proxy accepts both values directly and omits the null check.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideConnectionInteractor}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideConnectionInteractorFactory
        implements Factory<ConnectionInteractor> {
    private final AppModule module;

    /**
     * Yields the Single itself rather than a network manager; this factory only forwards it.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    private final Provider<RealTimeManager> realTimeManagerProvider;

    /**
     * Stores the module and both providers; neither provider is called until get().
     */
    public AppModule_ProvideConnectionInteractorFactory(
            AppModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        this.module = module;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
        this.realTimeManagerProvider = realTimeManagerProvider;
    }

    @Override
    public ConnectionInteractor get() {
        // Left-to-right evaluation fetches the Single before the RealTimeManager, and both before
        // the module runs. A null interactor from the module makes checkNotNull throw a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideConnectionInteractor(
                        carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectionInteractor> create(
            AppModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        // Passes the providers in the constructor's order: the Single provider first, then the
        // real-time manager provider.
        return new AppModule_ProvideConnectionInteractorFactory(
                module, carbonNetworkManagerSingleProvider, realTimeManagerProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ConnectionInteractor proxyProvideConnectionInteractor(
            AppModule instance,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            RealTimeManager realTimeManager) {
        // The module's result, even null, is returned to the caller unchecked.
        return instance.provideConnectionInteractor(carbonNetworkManagerSingle, realTimeManager);
    }
}
