package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;

import java.util.List;

/**
 * Presenter of a list of events found by the event search: it keeps the events its list is for.
 */
public interface SearchResultPresenter extends EventListPresenter<SearchResultView> {

    void fillSearchResult(List<Event> events);
}
