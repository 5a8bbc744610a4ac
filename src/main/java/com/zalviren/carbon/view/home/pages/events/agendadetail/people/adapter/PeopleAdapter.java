/*
 * Gives the people tab an adapter by passing the event timezone, the attendee list and two
 * listeners unchanged to BaseAttendeeAdapter, one for a tap on the row and one for its add button;
 * this subclass only fixes the item type to Attendee.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people.adapter;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Rows of a session's people tab: a "N joined" header, then one row per attendee.
 */
public class PeopleAdapter extends BaseAttendeeAdapter<Attendee> {

    public PeopleAdapter(String timezone,
                         ArrayList<Attendee> data,
                         BaseRecyclerAdapter.ItemClickListener<Attendee> itemClickListener,
                         BaseRecyclerAdapter.ItemClickListener<Attendee> addClickListener) {
        super(timezone, data, itemClickListener, addClickListener);
    }
}
