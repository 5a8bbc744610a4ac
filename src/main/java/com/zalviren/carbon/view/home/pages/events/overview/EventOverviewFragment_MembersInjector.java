/*
 * Fills two fields of an EventOverviewFragment, its presenter and its OpenUriProvider, each from
 * its own Dagger provider. injectMembers sets both in one call after a null check; the two static
 * methods set one field each with no check, so a caller can fill them separately.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link EventOverviewFragment}: {@code presenter},
 * {@code openUriProvider}.
 */
public final class EventOverviewFragment_MembersInjector
        implements MembersInjector<EventOverviewFragment> {
    private final Provider<EventOverviewPresenter> presenterProvider;

    private final Provider<OpenUriProvider> openUriProviderProvider;

    public EventOverviewFragment_MembersInjector(
            Provider<EventOverviewPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        this.presenterProvider = presenterProvider;
        // The order of the two writes does not matter, because neither provider is given the
        // fragment.
        this.openUriProviderProvider = openUriProviderProvider;
    }

    public static MembersInjector<EventOverviewFragment> create(
            Provider<EventOverviewPresenter> presenterProvider,
            Provider<OpenUriProvider> openUriProviderProvider) {
        return new EventOverviewFragment_MembersInjector(
                presenterProvider, openUriProviderProvider);
    }

    @Override
    public void injectMembers(EventOverviewFragment instance) {
        // A null fragment throws before either provider is asked, so neither field write is
        // attempted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.openUriProvider = openUriProviderProvider.get();
    }

    public static void injectPresenter(
            EventOverviewFragment instance, Provider<EventOverviewPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * Leaves presenter untouched; together with injectPresenter it gives the same result as
     * injectMembers.
     */
    public static void injectOpenUriProvider(
            EventOverviewFragment instance, Provider<OpenUriProvider> openUriProviderProvider) {
        instance.openUriProvider = openUriProviderProvider.get();
    }
}
