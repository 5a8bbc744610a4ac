/*
 * Extends the shared attendee adapter with one extra listener for swipes. onItemDismiss reports
 * the swiped connection to that listener and then drops the row from the list the adapter holds.
 */
package com.zalviren.carbon.view.home.pages.connections.requests.adapter;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Rows of the incoming requests: the add action accepts one, swiping a row away declines it
 * through the dismiss listener.
 */
public class RequestAdapter extends BaseAttendeeAdapter<Connection> {

    private final BaseRecyclerAdapter.ItemClickListener<Connection> dismissClickListener;

    public RequestAdapter(String timezone,
                          ArrayList<Connection> connectionList,
                          BaseRecyclerAdapter.ItemClickListener<Connection> itemClickListener,
                          BaseRecyclerAdapter.ItemClickListener<Connection> addClickListener,
                          BaseRecyclerAdapter.ItemClickListener<Connection> dismissClickListener) {
        super(timezone, connectionList, itemClickListener, addClickListener);
        this.dismissClickListener = dismissClickListener;
    }

    @Override
    public boolean onItemDismiss(int position) {
        // With no dismiss listener, or for a position outside the list, nothing is removed, and
        // false tells the caller the swipe was not taken.
        if (dismissClickListener == null || position < 0 || position >= itemList.size()) {
            return false;
        }
        Connection connection = itemList.get(position);
        // The listener is told before the row is removed, while the connection is still in
        // itemList.
        dismissClickListener.onItemClicked(connection);
        return removeItem(connection);
    }
}
