package com.zalviren.carbon.dagger.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link AppModule#provideGson}. Each get() calls the module again; the component wraps
 * this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideGsonFactory
        implements Factory<Gson> {
    private final AppModule module;

    public AppModule_ProvideGsonFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return Preconditions.checkNotNull(
                module.provideGson(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(AppModule module) {
        return new AppModule_ProvideGsonFactory(module);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static Gson proxyProvideGson(AppModule instance) {
        return instance.provideGson();
    }
}
