package com.zalviren.carbon.view.home.pages.events.search.upcoming;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenterImpl;

/**
 * Keeps the events found that have not ended yet, soonest first.
 */
public class SearchUpcomingEventListPresenterImpl extends SearchResultPresenterImpl {

    public SearchUpcomingEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor, false);
    }
}
