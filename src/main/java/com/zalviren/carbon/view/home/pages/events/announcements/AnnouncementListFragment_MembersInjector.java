/*
 * Assigns AnnouncementListFragment's presenter and URI-opening provider from two Providers. create
 * builds the injector around both providers. injectMembers checks the fragment, then takes one
 * value from each provider per call and writes both fields, the presenter first. The two static
 * inject methods each write a single field on a given fragment and skip the null check.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AnnouncementListFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class AnnouncementListFragment_MembersInjector
        implements MembersInjector<AnnouncementListFragment> {
    private final Provider<AnnouncementListPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public AnnouncementListFragment_MembersInjector(
            Provider<AnnouncementListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<AnnouncementListFragment> create(
            Provider<AnnouncementListPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new AnnouncementListFragment_MembersInjector(
                presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(AnnouncementListFragment instance) {
        // A null fragment is rejected before either provider is asked for a value, so nothing is
        // created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    /**
     * Writes only the presenter, from one get() call; nothing here checks the instance, so the
     * caller must pass a real fragment.
     */
    public static void injectPresenter(
            AnnouncementListFragment instance,
            Provider<AnnouncementListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * Writes only openUriProvider, from one get() call, with the same non-null requirement on the
     * instance as injectPresenter.
     */
    public static void injectOpenUriProvider(
            AnnouncementListFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
