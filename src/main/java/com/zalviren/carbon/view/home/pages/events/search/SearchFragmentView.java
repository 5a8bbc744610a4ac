package com.zalviren.carbon.view.home.pages.events.search;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

/**
 * View of the event search: the search box and the upcoming and past results.
 */
public interface SearchFragmentView extends BaseFragmentView {

    /**
     * Hands the events found to the result lists, which keep the upcoming or the past ones; null
     * when there is no query, which empties the lists.
     */
    void fillSearchResult(ArrayList<Event> events);
}
