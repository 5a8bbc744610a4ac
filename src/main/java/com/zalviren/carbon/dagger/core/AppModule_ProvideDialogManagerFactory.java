/*
 * Supplies a DialogManager by taking a FrameActivityManager from its provider and passing it to
 * AppModule.provideDialogManager. get() runs this path on every call and rejects a null result.
 * proxyProvideDialogManager skips both the provider and the check, and works with a
 * FrameActivityManager the caller already holds.
 */
package com.zalviren.carbon.dagger.core;

import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideDialogManager}. Each get() calls the module again; the
 * component wraps this factory in DoubleCheck to keep a single instance.
 */
public final class AppModule_ProvideDialogManagerFactory
        implements Factory<DialogManager> {
    private final AppModule module;

    /**
     * Queried on every get(), so each DialogManager built receives whatever instance this provider
     * hands out at that moment.
     */
    private final Provider<FrameActivityManager> frameActivityManagerProvider;

    public AppModule_ProvideDialogManagerFactory(
            AppModule module, Provider<FrameActivityManager> frameActivityManagerProvider) {
        this.module = module;
        this.frameActivityManagerProvider = frameActivityManagerProvider;
    }

    @Override
    public DialogManager get() {
        // A null from the module makes checkNotNull throw a NullPointerException with the message
        // below instead of passing null on.
        return Preconditions.checkNotNull(
                module.provideDialogManager(frameActivityManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DialogManager> create(
            AppModule module, Provider<FrameActivityManager> frameActivityManagerProvider) {
        return new AppModule_ProvideDialogManagerFactory(module, frameActivityManagerProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static DialogManager proxyProvideDialogManager(
            AppModule instance, FrameActivityManager frameActivityManager) {
        return instance.provideDialogManager(frameActivityManager);
    }
}
