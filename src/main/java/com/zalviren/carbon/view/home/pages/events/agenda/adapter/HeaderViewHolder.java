/*
 * Holds the single text view of an agenda time-header row, bound through its id and filled by
 * AgendaAdapter.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class HeaderViewHolder extends BaseRecyclerViewHolder {

    @BindView(2131428262)
    public TextView textHeader;

    public HeaderViewHolder(View view) {
        super(view);
    }

}
