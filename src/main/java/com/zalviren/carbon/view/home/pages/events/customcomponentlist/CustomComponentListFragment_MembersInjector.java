/*
 * Sets CustomComponentListFragment's presenter and openUriProvider fields from two Providers.
 * injectMembers checks for a null fragment and then fills both fields, the presenter first. The
 * two static methods each fill a single field from a provider passed in. Each provider is asked at
 * injection time, so repeated injections may give new objects, depending on scope.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link CustomComponentListFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class CustomComponentListFragment_MembersInjector
        implements MembersInjector<CustomComponentListFragment> {
    /**
     * Kept as given and read only when a field is filled.
     */
    private final Provider<CustomComponentListPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public CustomComponentListFragment_MembersInjector(
            Provider<CustomComponentListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<CustomComponentListFragment> create(
            Provider<CustomComponentListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new CustomComponentListFragment_MembersInjector(
                presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(CustomComponentListFragment instance) {
        // The null check comes before any provider call, so a null fragment triggers no provider
        // work.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * Unlike injectMembers, this does no null check: a null instance throws only after the
     * provider has been asked.
     */
    public static void injectPresenter(
            CustomComponentListFragment instance,
            Provider<CustomComponentListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            CustomComponentListFragment instance,
            Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
