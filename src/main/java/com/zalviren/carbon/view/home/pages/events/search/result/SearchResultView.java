package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

/**
 * View of a list of events found by the event search.
 */
public interface SearchResultView extends EventListView {
}
