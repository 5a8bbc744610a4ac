/*
 * Builds a SessionInteractor from a Single of CarbonNetworkManager by calling
 * HomeControllerModule.provideSessionInteractor. Each get() fetches the Single fresh from its
 * provider and rejects a null result. The static proxy method accepts the Single directly and does
 * no check.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideSessionInteractor}. Each get() calls the module
 * again; the component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class HomeControllerModule_ProvideSessionInteractorFactory
        implements Factory<SessionInteractor> {
    private final HomeControllerModule module;

    /**
     * Produces an RxJava Single that reaches the module without being subscribed to here.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    public HomeControllerModule_ProvideSessionInteractorFactory(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // Stores references only; the provider is first called inside get().
        this.module = module;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    }

    @Override
    public SessionInteractor get() {
        // A single provider call per get(). The module's result must be non-null, or a
        // NullPointerException with this message is thrown.
        return Preconditions.checkNotNull(
                module.provideSessionInteractor(carbonNetworkManagerSingleProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionInteractor> create(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // Static form of the constructor, returning the Factory interface type.
        return new HomeControllerModule_ProvideSessionInteractorFactory(
                module, carbonNetworkManagerSingleProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SessionInteractor proxyProvideSessionInteractor(
            HomeControllerModule instance,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        // Any null from the module is returned unchanged on this path.
        return instance.provideSessionInteractor(carbonNetworkManagerSingle);
    }
}
