package com.zalviren.carbon.view.home.pages.events.search;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the event search: searches the back end's events by name.
 */
public interface SearchFragmentPresenter extends BaseFragmentPresenter<SearchFragmentView> {

    /**
     * Searches once the query has stayed the same for a moment; an empty query clears the results.
     */
    void search(String query);

    /**
     * Runs the last query again, for example after an error.
     */
    void searchAgain();
}
