/*
 * Injects the one presenter field of a LocationListFragment from the Provider passed in at
 * construction.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link LocationListFragment}: {@code presenter}.
 */
public final class LocationListFragment_MembersInjector
        implements MembersInjector<LocationListFragment> {
    private final Provider<LocationListPresenter> presenterProvider;

    public LocationListFragment_MembersInjector(Provider<LocationListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LocationListFragment> create(
            Provider<LocationListPresenter> presenterProvider) {
        return new LocationListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LocationListFragment instance) {
        // Null fragments are refused before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get runs on every injection; whether it returns the same presenter each time is set by
        // the provider's scope.
        instance.presenter = presenterProvider.get();
    }

    /**
     * Same assignment as injectMembers without the null check.
     */
    public static void injectPresenter(
            LocationListFragment instance, Provider<LocationListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
