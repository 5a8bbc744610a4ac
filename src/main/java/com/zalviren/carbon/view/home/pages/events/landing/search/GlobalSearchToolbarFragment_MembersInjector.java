/*
 * Dagger injector for GlobalSearchToolbarFragment. It keeps a Provider for the presenter and a
 * Provider for openUriProvider, and injectMembers takes a value from each and writes it to the
 * fragment in that order. create builds the injector the same way as the constructor. The static
 * injectPresenter and injectOpenUriProvider each set one field from its provider.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link GlobalSearchToolbarFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class GlobalSearchToolbarFragment_MembersInjector
        implements MembersInjector<GlobalSearchToolbarFragment> {
    /**
     * Queried on every injection; a shared or a fresh presenter comes back depending on how the
     * binding is scoped.
     */
    private final Provider<GlobalSearchToolbarPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public GlobalSearchToolbarFragment_MembersInjector(
            Provider<GlobalSearchToolbarPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<GlobalSearchToolbarFragment> create(
            Provider<GlobalSearchToolbarPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        // The arguments keep the constructor's order: the presenter provider first, the URI
        // provider second.
        return new GlobalSearchToolbarFragment_MembersInjector(
                presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(GlobalSearchToolbarFragment instance) {
        // Rejects a null fragment with an explicit message before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is written before openUriProvider; if its provider throws, the second
        // field stays unset.
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            GlobalSearchToolbarFragment instance,
            Provider<GlobalSearchToolbarPresenter> presenterProvider) {
        // Does not touch openUriProvider and does no null check on instance.
        instance.presenter = presenterProvider.get();
    }

    public static void injectOpenUriProvider(
            GlobalSearchToolbarFragment instance,
            Provider<OpenUriProvider> openUriProviderProvider) {
        // Sets openUriProvider alone, leaving the presenter as it was.
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
