/*
 * Passing true selects the isPast branch of SearchResultPresenterImpl, which decides both the time
 * filter and the ordering.
 */
package com.zalviren.carbon.view.home.pages.events.search.past;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenterImpl;

/**
 * Keeps the events found that have ended, latest first.
 */
public class SearchPastEventListPresenterImpl extends SearchResultPresenterImpl {

    public SearchPastEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor, true);
    }
}
