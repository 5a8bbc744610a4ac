/*
 * Sets the presenter field of a FeaturedEventListFragment from a Dagger provider, either for a
 * whole instance through injectMembers or through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link FeaturedEventListFragment}: {@code presenter}.
 */
public final class FeaturedEventListFragment_MembersInjector
        implements MembersInjector<FeaturedEventListFragment> {
    private final Provider<FeaturedEventListPresenter> presenterProvider;

    public FeaturedEventListFragment_MembersInjector(
            Provider<FeaturedEventListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FeaturedEventListFragment> create(
            Provider<FeaturedEventListPresenter> presenterProvider) {
        return new FeaturedEventListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FeaturedEventListFragment instance) {
        // A null fragment fails at once with a clear message instead of at the field write below.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, so whether fragments share one presenter depends on
        // what the provider returns.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            FeaturedEventListFragment instance,
            Provider<FeaturedEventListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
