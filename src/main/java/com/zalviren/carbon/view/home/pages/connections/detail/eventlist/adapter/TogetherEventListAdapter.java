/*
 * Supplies the rows of the events-together tab by reusing the event list's base adapter, which
 * provides the layout id per view type and the click handling; only creating the holder is done
 * here.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist.adapter;

import android.view.ViewGroup;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder;

/**
 * Event rows of a connection's "events together" tab, drawn like the event lists.
 */
public class TogetherEventListAdapter extends BaseEventListAdapter<EventListViewHolder> {

    public TogetherEventListAdapter(ItemClickListener<Event> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected EventListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // The layout follows viewType through initViewHolderLayoutId, so each row kind gets its
        // own layout but the same holder class.
        return new EventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)));
    }
}
