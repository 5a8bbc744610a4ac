/*
 * Supplies ShakePresenter instances by delegating to the one ShakeModule the factory keeps.
 * create() builds the factory, and each get() runs the module method.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.view.home.pages.shake.ShakePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link ShakeModule#provideShakePresenter}. Unscoped: each get() calls the module
 * again, so every request gets a new instance.
 */
public final class ShakeModule_ProvideShakePresenterFactory
        implements Factory<ShakePresenter> {
    private final ShakeModule module;

    public ShakeModule_ProvideShakePresenterFactory(ShakeModule module) {
        this.module = module;
    }

    @Override
    public ShakePresenter get() {
        // Rejects a null result with a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.provideShakePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShakePresenter> create(ShakeModule module) {
        return new ShakeModule_ProvideShakePresenterFactory(module);
    }

    /**
     * Calls the module method with no null check, unlike get(), so a null result passes straight
     * back to the caller.
     */
    public static ShakePresenter proxyProvideShakePresenter(ShakeModule instance) {
        return instance.provideShakePresenter();
    }
}
