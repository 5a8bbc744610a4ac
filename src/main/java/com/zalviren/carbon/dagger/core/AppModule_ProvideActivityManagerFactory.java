package com.zalviren.carbon.dagger.core;

import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link AppModule#provideActivityManager}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideActivityManagerFactory
        implements Factory<FrameActivityManager> {
    private final AppModule module;

    public AppModule_ProvideActivityManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public FrameActivityManager get() {
        return Preconditions.checkNotNull(
                module.provideActivityManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FrameActivityManager> create(AppModule module) {
        return new AppModule_ProvideActivityManagerFactory(module);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static FrameActivityManager proxyProvideActivityManager(AppModule instance) {
        return instance.provideActivityManager();
    }
}
