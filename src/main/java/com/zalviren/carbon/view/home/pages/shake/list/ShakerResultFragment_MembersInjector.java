/*
 * Supplies ShakerResultFragment's presenter and openUriProvider, the two fields it later uses for
 * add clicks and sponsor clicks. injectMembers rejects a null fragment, then sets presenter before
 * openUriProvider from fresh get() calls. Each static inject method sets one field from a provider
 * passed in, without the null check.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ShakerResultFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class ShakerResultFragment_MembersInjector
        implements MembersInjector<ShakerResultFragment> {
    /**
     * Both providers are fixed at construction; the injector holds no instances, so each injection
     * asks them again.
     */
    private final Provider<ShakerResultPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public ShakerResultFragment_MembersInjector(
            Provider<ShakerResultPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<ShakerResultFragment> create(
            Provider<ShakerResultPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new ShakerResultFragment_MembersInjector(presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(ShakerResultFragment instance) {
        // No provider is asked when the fragment is null.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If this get() throws, openUriProvider is not set.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            ShakerResultFragment instance, Provider<ShakerResultPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            ShakerResultFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
