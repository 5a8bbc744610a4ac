package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import com.zalviren.carbon.model.entity.SearchHistory;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the search history: the queries searched in an event, kept current.
 */
public interface GlobalSearchHistoryPresenter extends BaseListFragmentPresenter<SearchHistory, GlobalSearchHistoryView> {

    void executeSearchHistory(long eventId);
}
