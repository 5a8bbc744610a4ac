/*
 * Draws each meeting row: the date, start and end time, name, an optional room and a note mark.
 * Times use the adapter's timezone when TextUtilsFrame.isNotEmpty accepts it, and the meeting's
 * own otherwise. The end time comes from MeetingHelper rather than straight from the meeting.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * Meeting rows of a connection's meetings tab. Times are shown in the given timezone, or in the
 * meeting's own when none is given.
 */
public class MeetingListAdapter extends BaseRecyclerAdapter<Meeting, MeetingViewHolder> {

    /**
     * Fixed at construction; when isNotEmpty rejects it, each row falls back to its meeting's own
     * timezone.
     */
    private final String timezone;

    public MeetingListAdapter(String timezone, ItemClickListener<Meeting> itemClickListener) {
        super(itemClickListener);
        this.timezone = timezone;
    }

    @Override
    protected MeetingViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new MeetingViewHolder(inflateHolderView(parent, R.layout.item_meeting));
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingViewHolder holder, int position) {
        Meeting meeting = itemList.get(position);
        // For example, with timezone empty, each meeting is shown in the zone stored with it; with
        // a zone set, every row uses that one zone.
        String meetingTimezone = TextUtilsFrame.isNotEmpty(timezone) ? timezone : meeting.getTimezone();
        long startTime = meeting.getStartTime();
        long endTime = MeetingHelper.getMeetingEndTime(meeting);

        // The date comes from the start time only; the end time is used just for its clock time.
        holder.textMeetingDate.setText(DateHelper.getDateAsString(startTime, "EEE, MMM d", meetingTimezone));
        holder.textStartTime.setText(DateHelper.getDateAsString(startTime, "h:mm aaa", meetingTimezone));
        holder.textEndTime.setText(DateHelper.getDateAsString(endTime, "h:mm aaa", meetingTimezone));
        holder.textMeetingName.setText(meeting.getName());

        String location = meeting.getLocation();
        // A location made only of spaces counts as no location.
        if (TextUtilsFrame.isNotEmptyTrimmed(location)) {
            holder.textRoomName.setText(location);
            holder.linearRoom.setVisibility(View.VISIBLE);
        } else {
            // Holders are reused, so the text is cleared and the block hidden; otherwise a row
            // could keep a previous meeting's room.
            holder.textRoomName.setText("");
            holder.linearRoom.setVisibility(View.GONE);
        }
        // The note check uses isNotEmpty, not the trimmed check applied to the location.
        holder.imageNote.setVisibility(TextUtilsFrame.isNotEmpty(meeting.getNote()) ? View.VISIBLE : View.GONE);
    }
}
