/*
 * Holds the four views of one event list row. @BindView marks each public field with the layout id
 * it is looked up by, and BaseEventListAdapter writes to these fields directly during binding.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * ViewHolder for events list item.
 */
public class EventListViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_event)
    public ImageView imageEvent;
    @BindView(R.id.text_name)
    public TextView textName;
    @BindView(R.id.text_location)
    public TextView textLocation;
    @BindView(R.id.text_date)
    public TextView textDate;

    public EventListViewHolder(View itemView) {
        super(itemView);
    }
}
