/*
 * Builds a UserInteractor from a session manager, a realm interactor, a Single of the network
 * manager and the real-time manager through HomeControllerModule.provideUserInteractor. The
 * constructor and create only hold the module and four providers. Each get() resolves all four in
 * parameter order, passes them to the module, and rejects a null result. The static proxy method
 * uses already-resolved values and skips that check.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideUserInteractor}. Each get() calls the module
 * again; the component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class HomeControllerModule_ProvideUserInteractorFactory
        implements Factory<UserInteractor> {
    /**
     * Module whose provideUserInteractor performs the construction for both get() and the proxy
     * method.
     */
    private final HomeControllerModule module;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<RealmInteractor> realmInteractorProvider;

    /**
     * Provides an RxJava Single that is handed to the module unsubscribed; this class never waits
     * for its value.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    private final Provider<RealTimeManager> realTimeManagerProvider;

    public HomeControllerModule_ProvideUserInteractorFactory(
            HomeControllerModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        // Just stores the references. A null provider is not caught here and would throw
        // NullPointerException at the first get().
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
        this.realTimeManagerProvider = realTimeManagerProvider;
    }

    @Override
    public UserInteractor get() {
        // Arguments are evaluated left to right: session manager, realm interactor, network
        // Single, then real-time manager. If any provider throws, the rest are skipped and the
        // module is not called. A null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideUserInteractor(
                        sessionManagerProvider.get(),
                        realmInteractorProvider.get(),
                        carbonNetworkManagerSingleProvider.get(),
                        realTimeManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserInteractor> create(
            HomeControllerModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        // Static entry point matching the constructor, returning the instance as Factory.
        return new HomeControllerModule_ProvideUserInteractorFactory(
                module,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                realTimeManagerProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static UserInteractor proxyProvideUserInteractor(
            HomeControllerModule instance,
            SessionManager sessionManager,
            RealmInteractor realmInteractor,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            RealTimeManager realTimeManager) {
        // Returns the module's result directly, so a null is not turned into an exception here.
        return instance.provideUserInteractor(
                sessionManager, realmInteractor, carbonNetworkManagerSingle, realTimeManager);
    }
}
