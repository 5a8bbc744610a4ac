/*
 * Binds SearchHistory items to rows inflated from item_search_history, each row showing the stored
 * query text. The click listener is handed to BaseRecyclerAdapter.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

/**
 * One row per past query; a tap hands the query to the click listener.
 */
public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistory, SearchHistoryViewHolder> {

    public SearchHistoryAdapter(ItemClickListener<SearchHistory> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected SearchHistoryViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(inflateHolderView(parent, R.layout.item_search_history));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        // Only the query text is shown; the row shows neither the date nor the event id.
        holder.textQuery.setText(itemList.get(position).getQuery());
    }
}
