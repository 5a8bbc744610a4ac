/*
 * Binds Session entities to item_session rows of a filterable recycler list. Each row shows start
 * and end time in the adapter's timezone, the name, an attendee count against capacity, the first
 * room, track tags and an update badge, and has two click targets: the whole row and the add
 * image. Every branch in the bind sets both the shown and the hidden state, because holders are
 * reused across positions.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseFilterRecyclerAdapter<Session, BaseRecyclerViewHolder> {


    protected final BaseRecyclerAdapter.ItemClickListener<Session> sessionItemClickListener; // session item detail click listener
    private final BaseRecyclerAdapter.ItemClickListener<Session> addClickListener; //add button listener
    protected final String timezone;

    private final User user;


    /**
     * Convenience form that delegates with a fresh empty list of its own.
     */
    public SessionAdapter(BaseRecyclerAdapter.ItemClickListener<Session> sessionItemClickListener,
                          BaseRecyclerAdapter.ItemClickListener<Session> addClickListener, String timezone) {
        this(new ArrayList<>(), sessionItemClickListener, addClickListener, timezone);

    }


    public SessionAdapter(ArrayList<Session> itemList, BaseRecyclerAdapter.ItemClickListener<Session> sessionItemClickListener,
                          BaseRecyclerAdapter.ItemClickListener<Session> addClickListener, String timezone) {
        super(itemList);
        this.sessionItemClickListener = sessionItemClickListener;
        this.addClickListener = addClickListener;
        this.timezone = timezone;
        // The current user is read once here and kept for the adapter's life.
        user = SessionManager.getCurrentUser();
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder when it is created, not on each bind; the whole
        // row goes to the detail listener and the add image to the add listener.
        final SessionViewHolder holder = new SessionViewHolder(inflateHolderView(parent, R.layout.item_session));
        // Session item click listener
        ListUtils.makeOnItemClickForList(holder.itemView, holder, sessionItemClickListener, itemList);

        ListUtils.makeOnItemClickForList(holder.imageSessionAdd, holder, addClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder viewHolder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: viewHolder = [" + viewHolder + "], position = [" + position + "]");
        if (viewHolder instanceof SessionViewHolder) {
            final SessionViewHolder holder = (SessionViewHolder) viewHolder;
            final Session session = itemList.get(position);

            // set Time
            holder.textStartTime.setText(DateHelper.getDateAsString(session.getStartTime(), "h:mm aaa", timezone));
            // Both times use the same 12-hour pattern and the timezone given at construction, so
            // one instant can read differently for different zones.
            holder.textEndTime.setText(DateHelper.getDateAsString(session.getEndTime(), "h:mm aaa", timezone));

            // set session name
            holder.textSessionName.setText(session.getName());

            // join progress bar
            holder.progressBarJoin.setVisibility(session.isJoining() ? View.VISIBLE : View.GONE);

            // set add button
            holder.imageSessionAdd.setSelected(false);

            // set user attendance
            final List<Attendee> attendees = session.getAttendees();
            // The add image was reset to unselected above, so a reused holder does not keep the
            // previous session's state; it becomes selected again only when the session has
            // attendees and a SessionExchange marking attendance.
            if (ListUtils.isListNotEmpty(attendees)) {
                final int attendeeSize = attendees.size();
                int capacity = session.getCapacity();
                // With a positive capacity the count is formatted with it, e.g. 12 attendees and
                // capacity 20 go to the session_attendee_count string as 12 and 20; a capacity of
                // 0 or less shows just 12.
                holder.textAttendeeCount.setText(capacity > 0 ?
                        ResourceHelper.getStringById(R.string.session_attendee_count, attendeeSize, session.getCapacity())
                        : String.valueOf(attendeeSize));
                // The count turns red only when it equals the capacity exactly, e.g. 20 of 20; any
                // other count stays light grey.
                holder.linearAttendeeCount.setVisibility(View.VISIBLE);
                // change color if attendee count is equal to capacity
                holder.textAttendeeCount.setTextColor(attendeeSize == session.getCapacity() ?
                        Color.RED : ResourceHelper.getColorIntById(R.color.light_grey));


                SessionExchange sessionExchange = session.getSessionExchange();
                if (sessionExchange != null) {
                    holder.imageSessionAdd.setSelected(sessionExchange.isAttending());

                }


            } else {
                holder.linearAttendeeCount.setVisibility(View.GONE);
                holder.textAttendeeCount.setText("");
            }

            // room
            final List<Region> regions = session.getRegions();
            if (ListUtils.isListNotEmpty(regions)) {
                // Only the first region's name is shown, even when the session has several.
                holder.textRoomName.setText(regions.get(0).getName());
                holder.linearRoom.setVisibility(View.VISIBLE);
            } else {
                holder.linearRoom.setVisibility(View.GONE);
                holder.textRoomName.setText("");
            }

            //track list
            final List<Track> tracks = session.getTracks();
            if (ListUtils.isListNotEmpty(tracks)) {
                // Tracks are copied into a new list before going to the tag adapter; with no
                // tracks an empty list is swapped in so a reused holder drops the previous
                // session's tags.
                holder.swapTags(new ArrayList<>(tracks));
                holder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.swapTags(new ArrayList<>());
            }

            // The badge is set in both branches so a reused holder does not keep it visible.
            if (session.isUpdated()) {
                holder.textNotification.setVisibility(View.VISIBLE);
            }else {
                holder.textNotification.setVisibility(View.GONE);
            }


        }
    }
}
