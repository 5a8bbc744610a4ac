/*
 * Gives an ItemListFragment its presenter and URI-opening provider by calling get on the two
 * Providers it was built with.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ItemListFragment}: {@code presenter}, {@code openUriProvider}.
 */
public final class ItemListFragment_MembersInjector implements MembersInjector<ItemListFragment> {
    /**
     * Queried on every injection, not once at construction.
     */
    private final Provider<ItemListPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public ItemListFragment_MembersInjector(
            Provider<ItemListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<ItemListFragment> create(
            Provider<ItemListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new ItemListFragment_MembersInjector(presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(ItemListFragment instance) {
        // A null fragment is rejected before either provider is queried, so no provider work
        // happens for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Presenter first, then the URI provider; a failure in the first get leaves both fields as
        // they were.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * Sets only the presenter; there is no null check, so a null fragment throws when the field is
     * assigned.
     */
    public static void injectPresenter(
            ItemListFragment instance, Provider<ItemListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            ItemListFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
