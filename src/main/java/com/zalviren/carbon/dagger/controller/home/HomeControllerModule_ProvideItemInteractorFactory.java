/*
 * Builds an ItemInteractor from a Single of CarbonNetworkManager through
 * HomeControllerModule.provideItemInteractor. get() fetches the Single from its provider on every
 * call and rejects a null result. The proxy method takes the Single directly and does neither.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideItemInteractor}. Each get() calls the module
 * again; the component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class HomeControllerModule_ProvideItemInteractorFactory
        implements Factory<ItemInteractor> {
    private final HomeControllerModule module;

    /**
     * Yields an RxJava Single that goes to the module unsubscribed.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    public HomeControllerModule_ProvideItemInteractorFactory(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // Only stores references; the provider is not called until get().
        this.module = module;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    }

    @Override
    public ItemInteractor get() {
        // One provider call per get(). A null from the module is reported as a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideItemInteractor(carbonNetworkManagerSingleProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItemInteractor> create(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // Equivalent to the constructor; the result is typed as Factory.
        return new HomeControllerModule_ProvideItemInteractorFactory(
                module, carbonNetworkManagerSingleProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ItemInteractor proxyProvideItemInteractor(
            HomeControllerModule instance,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        // Forwards the Single as given; a null return is passed back unchecked.
        return instance.provideItemInteractor(carbonNetworkManagerSingle);
    }
}
