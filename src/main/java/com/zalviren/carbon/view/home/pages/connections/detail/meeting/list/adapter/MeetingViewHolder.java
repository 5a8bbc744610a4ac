package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * A meeting row (item_meeting): times, name, date, the optional room and the note mark. Used by
 * the meetings tab and by the agenda.
 */
public class MeetingViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_start_time)
    public TextView textStartTime;
    @BindView(R.id.text_end_time)
    public TextView textEndTime;
    @BindView(R.id.text_meeting_name)
    public TextView textMeetingName;
    @BindView(R.id.text_meeting_date)
    public TextView textMeetingDate;
    @BindView(R.id.linear_room)
    public LinearLayout linearRoom;
    @BindView(R.id.text_room_name)
    public TextView textRoomName;
    @BindView(R.id.image_note)
    public ImageView imageNote;

    public MeetingViewHolder(View itemView) {
        super(itemView);
    }
}
