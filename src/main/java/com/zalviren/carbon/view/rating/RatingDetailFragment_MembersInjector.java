/*
 * Fills a RatingDetailFragment's presenter field from a Provider through Dagger's MembersInjector
 * contract. The constructor and create only store the provider, and the injection happens when a
 * fragment is handed in.
 */
package com.zalviren.carbon.view.rating;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link RatingDetailFragment}: {@code presenter}.
 */
public final class RatingDetailFragment_MembersInjector
        implements MembersInjector<RatingDetailFragment> {
    private final Provider<RatingDetailFragmentPresenter> presenterProvider;

    public RatingDetailFragment_MembersInjector(
            Provider<RatingDetailFragmentPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RatingDetailFragment> create(
            Provider<RatingDetailFragmentPresenter> presenterProvider) {
        return new RatingDetailFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RatingDetailFragment instance) {
        // A null fragment fails here with a NullPointerException, while the static injectPresenter
        // below writes the field without this check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get runs on every injection, so whether two fragments share one presenter depends on how
        // the provider is scoped.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            RatingDetailFragment instance,
            Provider<RatingDetailFragmentPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
