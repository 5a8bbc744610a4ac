/*
 * Tells Dagger how to build the search screen presenter and two result list presenters, each from
 * the EventInteractor that the enclosing graph supplies. The generated factories in this package
 * call these methods once per injection.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListPresenterImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Provides the presenters for the screens that SearchSubComponent injects. None of these bindings
 * is scoped, so every injection gets a new presenter.
 */
@Module
public class SearchModule {
    /**
     * Has no fields, so a freshly constructed module can be passed to createSearchSubComponent
     * with no setup.
     */
    public SearchModule() {
    }

    @Provides
    SearchFragmentPresenter provideSearchPresenter(final EventInteractor eventInteractor) {
        return new SearchFragmentPresenterImpl(eventInteractor);
    }

    @Provides
    @Named("past")
    SearchResultPresenter providePastSearchResultListPresenter(
            final EventInteractor eventInteractor) {
        return new SearchPastEventListPresenterImpl(eventInteractor);
    }

    @Provides
    @Named("upcoming")
    SearchResultPresenter provideUpcomingSearchResultListPresenter(
            final EventInteractor eventInteractor) {
        return new SearchUpcomingEventListPresenterImpl(eventInteractor);
    }
}
