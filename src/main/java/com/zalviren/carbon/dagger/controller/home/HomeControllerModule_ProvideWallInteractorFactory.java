/*
 * Adapts HomeControllerModule's wall-interactor method to the Factory interface that Dagger's
 * generated component calls. The constructor stores the module and a provider of
 * Single<CarbonNetworkManager>. get() takes a Single from that provider and hands it to the
 * module. The static create method builds the same factory for the component, and the proxy method
 * calls the module with a Single the caller already holds.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideWallInteractor}. Each get() calls the module
 * again; the component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class HomeControllerModule_ProvideWallInteractorFactory
        implements Factory<WallInteractor> {
    private final HomeControllerModule module;

    /**
     * Read on every get() rather than at construction, so the module receives whatever Single this
     * provider yields at that moment. The network manager arrives still wrapped in the Single and
     * is not subscribed to here.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    public HomeControllerModule_ProvideWallInteractorFactory(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        this.module = module;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    }

    @Override
    public WallInteractor get() {
        // If the module returns null, checkNotNull throws NullPointerException with the message
        // below, so a null never reaches an injection site.
        return Preconditions.checkNotNull(
                module.provideWallInteractor(carbonNetworkManagerSingleProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallInteractor> create(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        return new HomeControllerModule_ProvideWallInteractorFactory(
                module, carbonNetworkManagerSingleProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static WallInteractor proxyProvideWallInteractor(
            HomeControllerModule instance,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        return instance.provideWallInteractor(carbonNetworkManagerSingle);
    }
}
