/*
 * Holds one provider per field. On each injectMembers call it rejects a null fragment, then sets
 * openUriProvider before presenter from fresh get() calls. The two static methods each set a
 * single field from a provider passed in, without the null check.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link SettingsFragment}: {@code openUriProvider}, {@code presenter}.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    /**
     * Both providers come in through the constructor or create and are never replaced.
     */
    private final Provider<OpenUriProvider> openUriProviderProvider;

    private final Provider<SettingsPresenter> presenterProvider;

    public SettingsFragment_MembersInjector(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<SettingsPresenter> presenterProvider) {
        this.openUriProviderProvider = openUriProviderProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsFragment> create(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<SettingsPresenter> presenterProvider) {
        return new SettingsFragment_MembersInjector(openUriProviderProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // The check comes before any get() call, so no provider is asked for a null fragment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in this order; if this provider throws, presenter is left unset.
        instance.openUriProvider = openUriProviderProvider.get();
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            SettingsFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            SettingsFragment instance, Provider<SettingsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
