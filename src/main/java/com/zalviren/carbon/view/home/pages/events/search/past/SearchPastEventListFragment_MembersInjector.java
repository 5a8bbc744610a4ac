/*
 * Sets SearchPastEventListFragment's presenter from a SearchResultPresenter provider, either
 * through an instance from create or through the static injectPresenter. Which presenter the
 * provider yields is decided where the provider is built.
 */
package com.zalviren.carbon.view.home.pages.events.search.past;

import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link SearchPastEventListFragment}: {@code presenter}.
 */
public final class SearchPastEventListFragment_MembersInjector
        implements MembersInjector<SearchPastEventListFragment> {
    private final Provider<SearchResultPresenter> presenterProvider;

    public SearchPastEventListFragment_MembersInjector(
            Provider<SearchResultPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchPastEventListFragment> create(
            Provider<SearchResultPresenter> presenterProvider) {
        return new SearchPastEventListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchPastEventListFragment instance) {
        // A null fragment fails here with a clear message instead of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get runs on each injection, so each fragment takes what the provider returns then.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            SearchPastEventListFragment instance,
            Provider<SearchResultPresenter> presenterProvider) {
        // Same write with no null check.
        instance.presenter = presenterProvider.get();
    }
}
