/*
 * Copies a presenter and a URI-opening provider into a CustomDetailToolbarFragment's fields,
 * pulling each from the Provider given at construction.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link CustomDetailToolbarFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class CustomDetailToolbarFragment_MembersInjector
        implements MembersInjector<CustomDetailToolbarFragment> {
    /**
     * Held for the injector's lifetime; get is called on it at every injection.
     */
    private final Provider<CustomDetailPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public CustomDetailToolbarFragment_MembersInjector(
            Provider<CustomDetailPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<CustomDetailToolbarFragment> create(
            Provider<CustomDetailPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new CustomDetailToolbarFragment_MembersInjector(
                presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(CustomDetailToolbarFragment instance) {
        // Fails fast on a null fragment before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are set on every call; whether repeat calls yield the same objects depends
        // on the providers' scoping.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * Single-field variants for setting one member alone; unlike injectMembers they have no null
     * check, so a null instance fails on the assignment itself.
     */
    public static void injectPresenter(
            CustomDetailToolbarFragment instance,
            Provider<CustomDetailPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            CustomDetailToolbarFragment instance,
            Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
