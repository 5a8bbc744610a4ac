/*
 * Fills WhatsUpFragment's presenter and URI opener from two Dagger Providers. injectMembers sets
 * both fields in one call. The static methods each set a single field, so a caller using them must
 * call both to reach the same state.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link WhatsUpFragment}: {@code presenter}, {@code openUriProvider}.
 */
public final class WhatsUpFragment_MembersInjector implements MembersInjector<WhatsUpFragment> {
    /**
     * Queried once per injection; scope decides whether calls share one presenter.
     */
    private final Provider<WhatsUpPresenter> presenterProvider;

    /**
     * Supplies the object the fragment uses to open URIs; it is queried once per injection.
     */
    private final Provider<OpenUriProvider> openUriProviderProvider;

    public WhatsUpFragment_MembersInjector(
            Provider<WhatsUpPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<WhatsUpFragment> create(
            Provider<WhatsUpPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new WhatsUpFragment_MembersInjector(presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(WhatsUpFragment instance) {
        // Fails before either field is written, so a null instance never ends up half injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is set before the URI opener; after a failure in the second provider, only
        // the presenter is set.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            WhatsUpFragment instance, Provider<WhatsUpPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets only openUriProvider and has no null check; a null instance fails on the write.
     */
    public static void injectOpenUriProvider(
            WhatsUpFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
