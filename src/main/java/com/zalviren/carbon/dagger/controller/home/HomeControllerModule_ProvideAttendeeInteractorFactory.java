/*
 * Builds an AttendeeInteractor from one dependency, a Single of CarbonNetworkManager, by calling
 * HomeControllerModule.provideAttendeeInteractor. get() resolves the provider again on every call.
 * The proxy method accepts the Single directly and skips the null check.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideAttendeeInteractor}. Each get() calls the module
 * again; the component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class HomeControllerModule_ProvideAttendeeInteractorFactory
        implements Factory<AttendeeInteractor> {
    private final HomeControllerModule module;

    /**
     * Yields an RxJava Single that is passed to the module without this class subscribing to it.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    public HomeControllerModule_ProvideAttendeeInteractorFactory(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // Nothing is resolved yet; the provider is first asked for a value when get() runs.
        this.module = module;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    }

    @Override
    public AttendeeInteractor get() {
        // One provider lookup per call. A null from the module is turned into a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideAttendeeInteractor(carbonNetworkManagerSingleProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AttendeeInteractor> create(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // Same as calling the constructor; callers see the result only through the Factory
        // interface.
        return new HomeControllerModule_ProvideAttendeeInteractorFactory(
                module, carbonNetworkManagerSingleProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AttendeeInteractor proxyProvideAttendeeInteractor(
            HomeControllerModule instance,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        // A null from the module reaches the caller as is, because there is no check on this path.
        return instance.provideAttendeeInteractor(carbonNetworkManagerSingle);
    }
}
