/*
 * Fills HomeActivity's presenter and open-URI fields. Unlike the credentials injectors, this one
 * sets both fields directly on the activity, presenter first, and calls get() on each provider in
 * every injectMembers call. The two static methods each set one field alone and make no null
 * check.
 */
package com.zalviren.carbon.view.home;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link HomeActivity}: {@code presenter}, {@code openUriProvider}.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    private final Provider<HomeActivityPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public HomeActivity_MembersInjector(
            Provider<HomeActivityPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<HomeActivity> create(
            Provider<HomeActivityPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new HomeActivity_MembersInjector(presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        // A null activity fails here, before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            HomeActivity instance, Provider<HomeActivityPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * For a null instance, get() is still called before the assignment throws
     * NullPointerException.
     */
    public static void injectOpenUriProvider(
            HomeActivity instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
