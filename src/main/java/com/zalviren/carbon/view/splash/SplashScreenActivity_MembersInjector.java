/*
 * Fills a SplashScreenActivity's presenter field from a Provider through Dagger's MembersInjector
 * contract. The constructor and create only keep the provider, and nothing is read from it until
 * an activity is injected.
 */
package com.zalviren.carbon.view.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link SplashScreenActivity}: {@code presenter}.
 */
public final class SplashScreenActivity_MembersInjector
        implements MembersInjector<SplashScreenActivity> {
    private final Provider<SplashActivityPresenter> presenterProvider;

    public SplashScreenActivity_MembersInjector(
            Provider<SplashActivityPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SplashScreenActivity> create(
            Provider<SplashActivityPresenter> presenterProvider) {
        return new SplashScreenActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SplashScreenActivity instance) {
        // A null activity is rejected with a NullPointerException, whereas the static
        // injectPresenter path has no such guard.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection, so a recreated activity gets a new or a shared
        // presenter according to the provider's scoping.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            SplashScreenActivity instance, Provider<SplashActivityPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
