/*
 * Supplies ShakeFragment's presenter and frameActivityManager. injectMembers rejects a null
 * fragment, then sets presenter before frameActivityManager, asking each provider anew on every
 * call. The static injectPresenter and injectFrameActivityManager each set one field from a
 * provider passed in and skip the null check.
 */
package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ShakeFragment}: {@code presenter},
 * {@code frameActivityManager}.
 */
public final class ShakeFragment_MembersInjector implements MembersInjector<ShakeFragment> {
    /**
     * Kept from construction; get() is called on every injection, and this class stores no
     * presenter of its own.
     */
    private final Provider<ShakePresenter> presenterProvider;

    private final Provider<FrameActivityManager> frameActivityManagerProvider;

    public ShakeFragment_MembersInjector(
            Provider<ShakePresenter> presenterProvider,
            Provider<FrameActivityManager> frameActivityManagerProvider) {
        this.presenterProvider = presenterProvider;
        this.frameActivityManagerProvider = frameActivityManagerProvider;
    }

    /**
     * Equivalent to the constructor, but returned as the MembersInjector interface.
     */
    public static MembersInjector<ShakeFragment> create(
            Provider<ShakePresenter> presenterProvider,
            Provider<FrameActivityManager> frameActivityManagerProvider) {
        return new ShakeFragment_MembersInjector(presenterProvider, frameActivityManagerProvider);
    }

    @Override
    public void injectMembers(ShakeFragment instance) {
        // Thrown before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If presenterProvider.get() throws, frameActivityManager is left as it was.
        instance.presenter = presenterProvider.get();
        instance.frameActivityManager = frameActivityManagerProvider.get();
    }

    public static void injectPresenter(
            ShakeFragment instance, Provider<ShakePresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectFrameActivityManager(
            ShakeFragment instance, Provider<FrameActivityManager> frameActivityManagerProvider) {
        instance.frameActivityManager = frameActivityManagerProvider.get();
    }
}
