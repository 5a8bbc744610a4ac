/*
 * MembersInjector for CredentialsControllerModule. It holds providers for the session manager,
 * Realm interactor, network manager Single and RealTimeManager. On injection it calls the module's
 * two @Inject-marked methods, provideRealTimeManager and then provideUserInteractor, with fresh
 * values from those providers. The static create and inject helpers make the same calls without
 * needing an instance of this class.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;

import dagger.MembersInjector;

import io.reactivex.Single;

import javax.inject.Provider;

public final class CredentialsControllerModule_MembersInjector
        implements MembersInjector<CredentialsControllerModule> {
    /**
     * Each provider is read with get() at injection time, not at construction, so it must return a
     * value when injectMembers runs.
     */
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<RealmInteractor> realmInteractorProvider;
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;
    private final Provider<RealTimeManager> realTimeManagerProvider;

    public CredentialsControllerModule_MembersInjector(
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
        this.realTimeManagerProvider = realTimeManagerProvider;
    }

    /**
     * Static factory equal to the constructor; it keeps the four providers in the order they are
     * passed.
     */
    public static MembersInjector<CredentialsControllerModule> create(
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        return new CredentialsControllerModule_MembersInjector(
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                realTimeManagerProvider);
    }

    @Override
    public void injectMembers(CredentialsControllerModule instance) {
        // A null module is rejected with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs before provideUserInteractor. The RealTimeManager passed to that call comes from
        // realTimeManagerProvider, not from this call.
        instance.provideRealTimeManager();
        instance.provideUserInteractor(
                sessionManagerProvider.get(),
                realmInteractorProvider.get(),
                carbonNetworkManagerSingleProvider.get(),
                realTimeManagerProvider.get());
    }

    /**
     * Unlike injectMembers, neither static helper checks the instance for null; a null instance
     * fails with the usual NullPointerException on the method call.
     */
    public static void injectProvideRealTimeManager(CredentialsControllerModule instance) {
        instance.provideRealTimeManager();
    }

    public static void injectProvideUserInteractor(
            CredentialsControllerModule instance,
            Provider<SessionManager> sessionManagerProvider,
            Provider<RealmInteractor> realmInteractorProvider,
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        instance.provideUserInteractor(
                sessionManagerProvider.get(),
                realmInteractorProvider.get(),
                carbonNetworkManagerSingleProvider.get(),
                realTimeManagerProvider.get());
    }
}
