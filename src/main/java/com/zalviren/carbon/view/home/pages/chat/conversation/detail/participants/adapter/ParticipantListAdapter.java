package com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.adapter;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Attendee-style rows for the participants of a conversation: friends show their connection
 * details, the others the add action; the current user's row shows neither.
 */
public class ParticipantListAdapter extends BaseAttendeeAdapter<AttendeeItem> {

    public ParticipantListAdapter(String timezone,
                                  ArrayList<AttendeeItem> participantList,
                                  BaseRecyclerAdapter.ItemClickListener<AttendeeItem> itemClickListener,
                                  BaseRecyclerAdapter.ItemClickListener<AttendeeItem> addClickListener) {
        super(timezone, participantList, itemClickListener, addClickListener);
    }
}
