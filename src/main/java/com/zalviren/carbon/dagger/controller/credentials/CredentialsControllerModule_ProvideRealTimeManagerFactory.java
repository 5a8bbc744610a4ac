/*
 * Dagger factory that obtains a RealTimeManager from CredentialsControllerModule. get calls the
 * module anew each time and rejects a null result. The component wraps it in DoubleCheck so that
 * one instance serves each component.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CredentialsControllerModule_ProvideRealTimeManagerFactory
        implements Factory<RealTimeManager> {
    private final CredentialsControllerModule module;

    public CredentialsControllerModule_ProvideRealTimeManagerFactory(
            CredentialsControllerModule module) {
        this.module = module;
    }

    @Override
    public RealTimeManager get() {
        return Preconditions.checkNotNull(
                module.provideRealTimeManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RealTimeManager> create(CredentialsControllerModule module) {
        return new CredentialsControllerModule_ProvideRealTimeManagerFactory(module);
    }

    /**
     * Calls the module directly, without the null check that get applies.
     */
    public static RealTimeManager proxyProvideRealTimeManager(CredentialsControllerModule instance) {
        return instance.provideRealTimeManager();
    }
}
