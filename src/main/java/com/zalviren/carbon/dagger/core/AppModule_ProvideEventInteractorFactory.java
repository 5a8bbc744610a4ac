/*
 * Builds an EventInteractor from four dependencies: a SessionManager, a RealmInteractor, a Single
 * that yields a CarbonNetworkManager, and a RealTimeManager. The factory keeps the module plus one
 * provider per dependency. get() resolves all four providers, delegates to
 * AppModule.provideEventInteractor, then rejects a null result. create() only wraps the
 * constructor. proxyProvideEventInteractor takes values that are already resolved and returns the
 * module's result as is.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideEventInteractor}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideEventInteractorFactory
        implements Factory<EventInteractor> {
    private final AppModule module;

    /**
     * The SessionManager type is also requested by the user-interactor and splash-presenter
     * factories. Whether they share one instance depends on the provider passed in, not on this
     * class.
     */
    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<RealmInteractor> realmInteractorProvider;

    /**
     * Holds a provider of the Single, not of the manager itself. get() passes the Single on
     * without subscribing to it.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    private final Provider<RealTimeManager> realTimeManagerProvider;

    public AppModule_ProvideEventInteractorFactory(
            AppModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
        this.realTimeManagerProvider = realTimeManagerProvider;
    }

    @Override
    public EventInteractor get() {
        // Java evaluates the arguments left to right, so the providers are queried in the order
        // session, realm, network, real-time. A provider that throws stops the call before the
        // later providers or the module run.
        return Preconditions.checkNotNull(
                module.provideEventInteractor(
                        sessionManagerProvider.get(),
                        realmInteractorProvider.get(),
                        carbonNetworkManagerSingleProvider.get(),
                        realTimeManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventInteractor> create(
            AppModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        return new AppModule_ProvideEventInteractorFactory(
                module,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                realTimeManagerProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static EventInteractor proxyProvideEventInteractor(
            AppModule instance,
            SessionManager sessionManager,
            RealmInteractor realmInteractor,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            RealTimeManager realTimeManager) {
        return instance.provideEventInteractor(
                sessionManager, realmInteractor, carbonNetworkManagerSingle, realTimeManager);
    }
}
