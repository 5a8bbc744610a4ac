/*
 * Builds a UserInteractor from a SessionManager, a RealmInteractor and a Single that yields a
 * CarbonNetworkManager. get() resolves the three providers in argument order, delegates to
 * AppModule.provideUserInteractor and throws a NullPointerException with a fixed message on a null
 * result. proxyProvideUserInteractor calls the module with values the caller already holds. Its
 * dependency list is the event interactor's minus the RealTimeManager.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideUserInteractor}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideUserInteractorFactory
        implements Factory<UserInteractor> {
    private final AppModule module;

    /**
     * The session-manager factory in this package takes a RealmInteractor. So the SessionManager
     * arriving here may itself rest on a RealmInteractor, alongside the one passed in directly.
     */
    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<RealmInteractor> realmInteractorProvider;

    /**
     * A provider of the Single, which get() forwards without subscribing.
     */
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    /**
     * Only stores the module and providers; nothing is resolved until get() runs.
     */
    public AppModule_ProvideUserInteractorFactory(
            AppModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    }

    @Override
    public UserInteractor get() {
        // The fetch order is session, realm, network, fixed by left-to-right argument evaluation.
        // If one provider throws, the later ones and the module are skipped.
        return Preconditions.checkNotNull(
                module.provideUserInteractor(
                        sessionManagerProvider.get(),
                        realmInteractorProvider.get(),
                        carbonNetworkManagerSingleProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserInteractor> create(
            AppModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        return new AppModule_ProvideUserInteractorFactory(
                module,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static UserInteractor proxyProvideUserInteractor(
            AppModule instance,
            SessionManager sessionManager,
            RealmInteractor realmInteractor,
            Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        return instance.provideUserInteractor(
                sessionManager, realmInteractor, carbonNetworkManagerSingle);
    }
}
