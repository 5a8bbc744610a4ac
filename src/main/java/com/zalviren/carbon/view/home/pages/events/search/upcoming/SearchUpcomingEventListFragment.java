/*
 * Result page for events that have not ended. It supplies only its presenter and the injection
 * call; listing and sorting live in SearchResultListFragment and in the presenter.
 */
package com.zalviren.carbon.view.home.pages.events.search.upcoming;

import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultListFragment;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The events found that have not ended yet, soonest first.
 */
public class SearchUpcomingEventListFragment extends SearchResultListFragment {

    @Inject
    @Named("upcoming")
    protected SearchResultPresenter presenter;

    @Override
    protected SearchResultPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected void inject(SearchSubComponent searchSubComponent) {
        // The subcomponent needs an inject method for this exact type, because the field belongs
        // to this class.
        searchSubComponent.inject(this);
    }

    public static class Builder extends SearchResultListFragment.Builder<Builder, SearchUpcomingEventListFragment> {

        @Override
        protected Class<SearchUpcomingEventListFragment> initClass() {
            return SearchUpcomingEventListFragment.class;
        }
    }
}
