/*
 * Supplies the Realm interactor by passing a Context to the module's provider method, resolving
 * the Context from its provider on each get(). create mirrors the constructor. The static proxy
 * calls the module with a Context the caller already holds.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideRealmInteractor}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideRealmInteractorFactory
        implements Factory<RealmInteractor> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideRealmInteractorFactory(
            AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RealmInteractor get() {
        // The Context is fetched first. A null interactor from the module stops here with a
        // NullPointerException rather than reaching dependents.
        return Preconditions.checkNotNull(
                module.provideRealmInteractor(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RealmInteractor> create(
            AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideRealmInteractorFactory(module, contextProvider);
    }

    /**
     * Skips both the provider and the null check, returning exactly what the module gives.
     */
    public static RealmInteractor proxyProvideRealmInteractor(AppModule instance, Context context) {
        return instance.provideRealmInteractor(context);
    }
}
