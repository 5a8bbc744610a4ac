/*
 * Supplies the session manager by passing a RealmInteractor to the module's provider method,
 * taking the interactor from its provider on each get(). Building a session manager therefore also
 * pulls the interactor binding. create mirrors the constructor, and the static proxy takes an
 * interactor the caller already has.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideSessionManager}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideSessionManagerFactory
        implements Factory<SessionManager> {
    private final AppModule module;

    private final Provider<RealmInteractor> realmInteractorProvider;

    public AppModule_ProvideSessionManagerFactory(
            AppModule module, Provider<RealmInteractor> realmInteractorProvider) {
        this.module = module;
        this.realmInteractorProvider = realmInteractorProvider;
    }

    @Override
    public SessionManager get() {
        // realmInteractorProvider.get() runs before the module call. A null session manager makes
        // checkNotNull throw a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideSessionManager(realmInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionManager> create(
            AppModule module, Provider<RealmInteractor> realmInteractorProvider) {
        return new AppModule_ProvideSessionManagerFactory(module, realmInteractorProvider);
    }

    /**
     * Returns the module's result unchecked, null included.
     */
    public static SessionManager proxyProvideSessionManager(
            AppModule instance, RealmInteractor realmInteractor) {
        return instance.provideSessionManager(realmInteractor);
    }
}
