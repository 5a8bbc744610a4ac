package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * View of the events tab shown while no event is entered.
 */
public interface EventsToolbarView extends BaseFragmentView {

    /**
     * Opens the event search with the query, or puts the query into the search already open.
     */
    void openSearch(String query);
}
