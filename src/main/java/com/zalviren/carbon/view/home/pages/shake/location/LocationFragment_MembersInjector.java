/*
 * Sets the presenter field of a LocationFragment from a Provider, either through an instance made
 * by create and then injectMembers, or through the static injectPresenter. Each call asks the
 * provider again, so whether fragments share one presenter depends on how that provider is bound.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link LocationFragment}: {@code presenter}.
 */
public final class LocationFragment_MembersInjector implements MembersInjector<LocationFragment> {
    private final Provider<LocationPresenter> presenterProvider;

    public LocationFragment_MembersInjector(Provider<LocationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LocationFragment> create(
            Provider<LocationPresenter> presenterProvider) {
        return new LocationFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LocationFragment instance) {
        // A null fragment fails here with a message; injectPresenter has no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            LocationFragment instance, Provider<LocationPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
