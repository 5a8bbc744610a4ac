package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.ViewGroup;

import com.zalviren.carbon.model.entity.Event;

/**
 * The event list adapter: one item_event row per event, tapped through the click listener.
 */
public class EventListAdapter extends BaseEventListAdapter<EventListViewHolder> {

    public EventListAdapter(ItemClickListener<Event> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected EventListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new EventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)));
    }
}
