/*
 * Builds the OpenUriProvider binding by asking the context provider for a Context on every get()
 * and passing it to AppModule.provideInAppBrowser. The module and provider are fixed at
 * construction, so the Context used is whatever that provider returns at call time.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideInAppBrowser}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideInAppBrowserFactory
        implements Factory<OpenUriProvider> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideInAppBrowserFactory(
            AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OpenUriProvider get() {
        // The Context is fetched before the module runs, so a failing provider stops the call
        // early. A null result from the module raises a NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideInAppBrowser(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OpenUriProvider> create(
            AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideInAppBrowserFactory(module, contextProvider);
    }

    /**
     * Takes a Context the caller already has, skipping both the provider and the null check.
     */
    public static OpenUriProvider proxyProvideInAppBrowser(AppModule instance, Context context) {
        return instance.provideInAppBrowser(context);
    }
}
