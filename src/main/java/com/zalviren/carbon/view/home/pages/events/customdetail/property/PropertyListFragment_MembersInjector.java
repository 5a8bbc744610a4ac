/*
 * Sets a PropertyListFragment's presenter and URI-opening provider from two Providers fixed at
 * construction, either together through injectMembers or one at a time through the static helpers.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link PropertyListFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class PropertyListFragment_MembersInjector
        implements MembersInjector<PropertyListFragment> {
    /**
     * Final and never reassigned; each injection asks it again.
     */
    private final Provider<PropertyListPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public PropertyListFragment_MembersInjector(
            Provider<PropertyListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    /**
     * Builds a new injector per call; the two providers are only stored, not queried, until
     * injection.
     */
    public static MembersInjector<PropertyListFragment> create(
            Provider<PropertyListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new PropertyListFragment_MembersInjector(presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(PropertyListFragment instance) {
        // Rejects a null fragment up front so the error names the cause instead of surfacing at a
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get happens on every call, so repeated injection reassigns both fields.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            PropertyListFragment instance, Provider<PropertyListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            PropertyListFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
