package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import com.zalviren.carbon.model.entity.SearchHistory;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View of the search history of an event.
 */
public interface GlobalSearchHistoryView extends BaseListFragmentView<SearchHistory> {
}
