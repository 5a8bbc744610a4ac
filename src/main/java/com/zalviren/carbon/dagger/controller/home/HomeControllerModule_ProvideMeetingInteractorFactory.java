/*
 * Builds a MeetingInteractor from a Single of CarbonNetworkManager, a ConnectionInteractor and a
 * RealTimeManager via HomeControllerModule.provideMeetingInteractor. The ConnectionInteractor is
 * the type produced by the connection factory in this package, so a meeting interactor depends on
 * a connection interactor. All three providers are resolved only when get() runs. The proxy method
 * skips both the providers and the null check.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideMeetingInteractor}. Each get() calls the module
 * again; the component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class HomeControllerModule_ProvideMeetingInteractorFactory
        implements Factory<MeetingInteractor> {
    /**
     * Module whose provideMeetingInteractor constructs the result on every path.
     */
    private final HomeControllerModule module;

    /**
     * Supplies an RxJava Single that is forwarded, not subscribed to, by this class.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    /**
     * Another interactor is injected here, so resolving it may itself build that interactor's own
     * dependencies.
     */
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<RealTimeManager> realTimeManagerProvider;

    public HomeControllerModule_ProvideMeetingInteractorFactory(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        // Only captures references; nothing is fetched yet, and a null provider fails only at
        // get().
        this.module = module;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.realTimeManagerProvider = realTimeManagerProvider;
    }

    @Override
    public MeetingInteractor get() {
        // Providers are read left to right: network Single, connection interactor, real-time
        // manager. A throw from one skips the remaining calls and the module. A null module result
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideMeetingInteractor(
                        carbonNetworkManagerSingleProvider.get(),
                        connectionInteractorProvider.get(),
                        realTimeManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MeetingInteractor> create(
            HomeControllerModule module,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        // Same arguments and result as the constructor, exposed as Factory.
        return new HomeControllerModule_ProvideMeetingInteractorFactory(
                module,
                carbonNetworkManagerSingleProvider,
                connectionInteractorProvider,
                realTimeManagerProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static MeetingInteractor proxyProvideMeetingInteractor(
            HomeControllerModule instance,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            ConnectionInteractor connectionInteractor,
            RealTimeManager realTimeManager) {
        // Passes the three values straight to the module and returns its result, null included.
        return instance.provideMeetingInteractor(
                carbonNetworkManagerSingle, connectionInteractor, realTimeManager);
    }
}
