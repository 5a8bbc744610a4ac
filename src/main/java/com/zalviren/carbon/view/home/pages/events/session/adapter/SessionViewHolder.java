/*
 * Holds the views of one session row and owns a horizontal tag list for the session's tracks. The
 * view fields are filled by binding, and each holder builds its own TagAdapter, so swapTags
 * replaces only this row's tags.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter.TagAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;

public class SessionViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_start_time)
    public TextView textStartTime;
    @BindView(R.id.text_end_time)
    public TextView textEndTime;
    @BindView(R.id.text_session_name)
    public TextView textSessionName;
    @BindView(R.id.linear_attendee_count)
    public LinearLayout linearAttendeeCount;
    @BindView(R.id.text_attendee_count)
    public TextView textAttendeeCount;
    @BindView(R.id.linear_room)
    public LinearLayout linearRoom;
    @BindView(R.id.text_room_name)
    public TextView textRoomName;
    @BindView(R.id.recycler_track_list)
    public RecyclerView recyclerView;
    @BindView(R.id.image_session_add)
    public ImageView imageSessionAdd;

    @BindView(R.id.text_notification_badge)
    public TextView textNotification;

    @BindView(R.id.progress_bar_join)
    public ProgressBar progressBarJoin;

    private TagAdapter tagAdapter;


    public SessionViewHolder(View itemView) {
        // recyclerView is used right after this call, so the bound fields must already be filled
        // by the base constructor.
        super(itemView);
        tagAdapter = new TagAdapter();
        final Context context = itemView.getContext();
        // Not reversed, so tags are laid out in one horizontal row in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(tagAdapter);
    }

    public void swapTags(ArrayList<Track> tracks) {
        // Whatever list is passed becomes the tag adapter's items; callers pass an empty list to
        // clear the row.
        tagAdapter.swapItems(tracks);
    }
}
