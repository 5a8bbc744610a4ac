package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link AppModule#provideRealTimeManager}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideRealTimeManagerFactory
        implements Factory<RealTimeManager> {
    private final AppModule module;

    public AppModule_ProvideRealTimeManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public RealTimeManager get() {
        return Preconditions.checkNotNull(
                module.provideRealTimeManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RealTimeManager> create(AppModule module) {
        return new AppModule_ProvideRealTimeManagerFactory(module);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static RealTimeManager proxyProvideRealTimeManager(AppModule instance) {
        return instance.provideRealTimeManager();
    }
}
