/*
 * Shows an agenda list in which each Session entry is drawn as a session row, a meeting row or a
 * time header, and filters it by day and by track. getItemViewType picks the row kind,
 * initViewHolder creates the matching holder and onBindViewHolder fills it. Meeting rows look up
 * their Meeting in a Realm that the constructor opens and unbindAdapter releases. filterCondition
 * decides per entry what stays visible: meetings by day only, type-1 entries by the header flag,
 * all others by day and track. The owning fragment sets the day and track state through the
 * setters and then runs the filter again.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter.MeetingViewHolder;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionAdapter;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Basic Day, Track, Header Support Supported Adapter
 */

public class AgendaAdapter extends SessionAdapter implements TrackFilterAdapterCallback<Session, Track> {

    /**
     * Opened in the constructor, read for every meeting bind, and released in unbindAdapter, so
     * binding has to happen before unbindAdapter.
     */
    private final Realm realm;
    /**
     * Holds only the selected tracks (setTrackList drops the others); checkTrackCondition matches
     * session tracks against it with contains, so Track equality decides a match.
     */
    private ArrayList<Track> trackList = new ArrayList<>();
    /**
     * While false the track filter is off and checkTrackCondition passes every session.
     */
    private boolean isTrackAvailable = false;
    /**
     * Result checkTrackCondition gives a session that has no tracks while the track filter is on.
     */
    private boolean isNoTrackActive = true;
    private boolean isDaySelectionActive = true;
    private boolean isHeaderSelectionActive = true;
    /**
     * Null means no day restriction, because inSameDay treats a null day as a match.
     */
    private Day activeDay;

    public AgendaAdapter(BaseRecyclerAdapter.ItemClickListener<Session> openSessionDetailClickListener,
                         BaseRecyclerAdapter.ItemClickListener<Session> joinSessionClickListener,
                         String timezone) {
        super(openSessionDetailClickListener, joinSessionClickListener, timezone);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // 2: session item, 3: meeting item, otherwise header
        if (viewType == 2) {
            return super.initViewHolder(parent, viewType);
        } if (viewType == 3) {
            MeetingViewHolder viewHolder = new MeetingViewHolder(inflateHolderView(parent, R.layout.item_meeting));
            // Meeting rows report clicks through the same session click listener as session rows,
            // resolved against itemList.
            ListUtils.makeOnItemClickForList(viewHolder.itemView, viewHolder, sessionItemClickListener, itemList);
            return viewHolder;
        }
        return new HeaderViewHolder(inflateHolderView(parent, R.layout.item_header));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // The branch order matches getItemViewType (meeting first, then type 2), which keeps the
        // casts below in line with the holders made by initViewHolder.
        Session session = itemList.get(position);
        if (session.isMeeting()) {
            MeetingViewHolder viewHolder = (MeetingViewHolder) holder;
            // meetings are stored in the session list with a negated id
            Meeting meeting = RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, session.getId() * -1L);
            // When no meeting exists for the id, none of the holder's views are touched.
            if (meeting != null) {
                long startTime = meeting.getStartTime();
                // The end time comes from MeetingHelper and not from a stored field of the
                // meeting.
                long endTime = MeetingHelper.getMeetingEndTime(meeting);
                viewHolder.textMeetingDate.setText(DateHelper.getDateAsString(startTime, "EEE, MMM d", timezone));
                viewHolder.textStartTime.setText(DateHelper.getDateAsString(startTime, "h:mm aaa", timezone));
                viewHolder.textEndTime.setText(DateHelper.getDateAsString(endTime, "h:mm aaa", timezone));
                viewHolder.textMeetingName.setText(meeting.getName());
                String location = meeting.getLocation();
                // A location of only whitespace hides the room row, and the text is cleared so a
                // recycled holder shows no earlier location.
                if (TextUtilsFrame.isNotEmptyTrimmed(location)) {
                    viewHolder.textRoomName.setText(location);
                    viewHolder.linearRoom.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.linearRoom.setVisibility(View.GONE);
                    viewHolder.textRoomName.setText("");
                }
                viewHolder.imageNote.setVisibility(TextUtilsFrame.isNotEmpty(meeting.getNote()) ? View.VISIBLE : View.GONE);
            }
        } else if (session.getListItemType() == 2) {
            super.onBindViewHolder(holder, position);
        } else {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // A header shows only the start time of its own entry, formatted in the adapter's
            // timezone.
            viewHolder.textHeader.setText(DateHelper.getDateAsString(session.getStartTime(), "h:mm aaa", timezone));
        }
    }

    @Override
    public int getItemViewType(int i) {
        Session session = itemList.get(i);
        if (session.isMeeting()) {
            return 3;
        }
        return session.getListItemType();
    }

    /**
     * Copies only selected tracks into the adapter's own list, so later changes to the argument
     * don't change filtering; null leaves the list empty. With the filter on and nothing selected,
     * every session that has tracks fails.
     */
    @Override
    public void setTrackList(ArrayList<Track> trackList) {
        this.trackList.clear();
        if (trackList != null) {
            for (int i = 0, size = trackList.size(); i < size; i++) {
                Track track = trackList.get(i);
                if (!track.isNotSelected()) {
                    this.trackList.add(track);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it change the track filter
     * directly.
     */
    @Override
    public ArrayList<Track> getTrackList() {
        return trackList;
    }

    @Override
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public void setTrackAvailable(boolean trackAvailable) {
        isTrackAvailable = trackAvailable;
    }

    @Override
    public boolean isNoTrackActive() {
        return isNoTrackActive;
    }

    @Override
    public void setNoTrackActive(boolean noTrackActive) {
        isNoTrackActive = noTrackActive;
    }

    public void setDaySelectionActive(boolean daySelectionActive) {
        isDaySelectionActive = daySelectionActive;
    }

    public boolean isDaySelectionActive() {
        return isDaySelectionActive;
    }

    public void setHeaderSelectionActive(boolean headerSelectionActive) {
        isHeaderSelectionActive = headerSelectionActive;
    }

    public boolean isHeaderSelectionActive() {
        return isHeaderSelectionActive;
    }

    /**
     * Example with the filter on and {A} selected: tracks [B, A] pass when A is reached, [B]
     * fails, and an empty or null list returns isNoTrackActive.
     */
    @Override
    public boolean checkTrackCondition(Session session) {
        if (isTrackAvailable) {
            List<Track> trackList1 = session.getTracks();
            if (ListUtils.isListEmpty(trackList1)) {
                return isNoTrackActive;
            } else {
                for (int i = 0, listSize = trackList1.size(); i < listSize; i++) {
                    Track track = trackList1.get(i);
                    if (this.trackList.contains(track)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    protected void checkFilteredList(ArrayList<Session> filteredList) {
        super.checkFilteredList(filteredList);
        ListItemHelper.checkFilteredList(filteredList);
    }

    public void setActiveDay(Day activeDay) {
        this.activeDay = activeDay;
    }

    public Day getActiveDay() {
        return activeDay;
    }

    /**
     * A null on either side counts as the same day, so no active day means no day filtering.
     */
    private boolean inSameDay(Day activeDay, Day session) {
        if (activeDay == null || session == null) {
            return true;
        }
        return DateHelper.inSameDay(activeDay, session);
    }

    private boolean checkDayCondition(Session session) {
        // The start time is turned into a Day in the adapter's timezone, so day boundaries follow
        // that timezone; with day selection off every entry passes.
        return !isDaySelectionActive || inSameDay(activeDay, new Day(DateHelper.getDateTime(session.getStartTime(), timezone)));
    }

    /**
     * The session isn't looked at: either every type-1 entry passes or none does.
     */
    private boolean checkHeaderCondition(Session session) {
        return isHeaderSelectionActive;
    }

    @Override
    protected synchronized boolean filterCondition(Session session, @NotNull String query) {
        if (session.isMeeting()) {
            return checkDayCondition(session);
        } else if (session.getListItemType() == 1) {
            return checkHeaderCondition(session);
        }
        return checkDayCondition(session) && checkTrackCondition(session);
    }

    @Override
    public ArrayList<Session> getItemList() {
        return itemList;
    }

    /**
     * Counts the entries of itemList whose list item type isn't 1; an empty list gives 0.
     */
    public int getItemCountAsItemType() {
        int itemCount = 0;
        if (ListUtils.isListNotEmpty(itemList)) {
            for (int i = 0, size = itemList.size(); i < size; i++) {
                Session item = itemList.get(i);
                // headers are not counted
                if (item.getListItemType() != 1) {
                    itemCount++;
                }
            }
        }
        return itemCount;
    }


    @Override
    public ArrayList<Session> getWholeItemList() {
        // Returns the adapter's own wholeList; the fragment hands out a copy of it.
        return wholeList;
    }

    @Override
    public void unbindAdapter() {
        super.unbindAdapter();
        // Releases the Realm after the base unbind, so no meeting lookups may follow.
        RealmInteractorImpl.closeRealmInstance(realm);
    }

}
