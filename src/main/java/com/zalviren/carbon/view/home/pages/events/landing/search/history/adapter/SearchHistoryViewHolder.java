/*
 * Holds the text view of one search-history row, found once when the holder is built, so binding
 * does not look it up again.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * Holds the query text of item_search_history.
 */
public class SearchHistoryViewHolder extends BaseRecyclerViewHolder {

    public final TextView textQuery;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        textQuery = itemView.findViewById(R.id.text_query);
    }
}
