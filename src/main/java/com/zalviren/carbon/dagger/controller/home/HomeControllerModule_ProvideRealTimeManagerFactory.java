/*
 * Turns HomeControllerModule's provideRealTimeManager into a Dagger Factory: create() builds the
 * factory around one module instance, get() supplies instances for injection, and
 * proxyProvideRealTimeManager calls the same module method directly.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link HomeControllerModule#provideRealTimeManager}. Each get() calls the module
 * again; the component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class HomeControllerModule_ProvideRealTimeManagerFactory
        implements Factory<RealTimeManager> {
    private final HomeControllerModule module;

    public HomeControllerModule_ProvideRealTimeManagerFactory(HomeControllerModule module) {
        this.module = module;
    }

    @Override
    public RealTimeManager get() {
        // If the module returns null, Preconditions.checkNotNull throws a NullPointerException
        // with this message, so a caller of get() never receives null.
        return Preconditions.checkNotNull(
                module.provideRealTimeManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RealTimeManager> create(HomeControllerModule module) {
        return new HomeControllerModule_ProvideRealTimeManagerFactory(module);
    }

    public static RealTimeManager proxyProvideRealTimeManager(HomeControllerModule instance) {
        // Unlike get(), this path returns the module's result without the null check.
        return instance.provideRealTimeManager();
    }
}
