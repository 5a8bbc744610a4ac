/*
 * Sets BannersFragment's bannerPresenter and openUriProvider fields from two Providers.
 * injectMembers fills both fields, the presenter first. Each static inject method fills one field
 * from a provider passed in. Every get() call happens at injection time, so what the fragment
 * holds depends on how each provider is scoped.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link BannersFragment}: {@code bannerPresenter},
 * {@code openUriProvider}.
 */
public final class BannersFragment_MembersInjector implements MembersInjector<BannersFragment> {
    /**
     * Read on each injection, never at construction.
     */
    private final Provider<BannerPresenter> bannerPresenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public BannersFragment_MembersInjector(
            Provider<BannerPresenter> bannerPresenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.bannerPresenterProvider = bannerPresenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<BannersFragment> create(
            Provider<BannerPresenter> bannerPresenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new BannersFragment_MembersInjector(
                bannerPresenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(BannersFragment instance) {
        // A null fragment fails here with NullPointerException, before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.bannerPresenter = bannerPresenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * There is no null check here: the provider is asked first, and only then does the write to a
     * null instance throw.
     */
    public static void injectBannerPresenter(
            BannersFragment instance, Provider<BannerPresenter> bannerPresenterProvider) {
        instance.bannerPresenter = bannerPresenterProvider.get();
    }

    public static void injectOpenUriProvider(
            BannersFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
