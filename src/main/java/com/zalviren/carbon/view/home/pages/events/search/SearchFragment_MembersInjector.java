/*
 * Sets SearchFragment's presenter from a provider, either through an instance made with create or
 * through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link SearchFragment}: {@code presenter}.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
    private final Provider<SearchFragmentPresenter> presenterProvider;

    public SearchFragment_MembersInjector(Provider<SearchFragmentPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchFragment> create(
            Provider<SearchFragmentPresenter> presenterProvider) {
        return new SearchFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchFragment instance) {
        // A null fragment fails here with a message instead of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so each fragment receives what the provider returns at
        // that moment.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            SearchFragment instance, Provider<SearchFragmentPresenter> presenterProvider) {
        // This is the same field write as injectMembers, without the null check.
        instance.presenter = presenterProvider.get();
    }
}
