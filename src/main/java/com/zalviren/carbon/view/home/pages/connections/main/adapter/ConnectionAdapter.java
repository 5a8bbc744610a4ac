package com.zalviren.carbon.view.home.pages.connections.main.adapter;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection rows filtered by search text and by the events chosen in the filter (a connection's
 * badges are the events the two users share). Swiping a row away hands it to the dismiss
 * listener.
 */
public class ConnectionAdapter extends BaseAttendeeAdapter<Connection> implements TrackFilterAdapterCallback<Connection, Badge> {

    private final BaseRecyclerAdapter.ItemClickListener<Connection> dismissClickListener;

    private final ArrayList<Badge> trackList = new ArrayList<>();
    private boolean isTrackAvailable = false;
    private boolean isNoTrackActive = true;
    private boolean isHeaderSelectionActive = true;

    /**
     * Any listener may be null, e.g. for the filter popup's preview.
     */
    public ConnectionAdapter(String timezone,
                             @Nullable BaseRecyclerAdapter.ItemClickListener<Connection> itemClickListener,
                             @Nullable BaseRecyclerAdapter.ItemClickListener<Connection> addClickListener,
                             @Nullable BaseRecyclerAdapter.ItemClickListener<Connection> dismissClickListener) {
        super(timezone, new ArrayList<>(), itemClickListener, addClickListener);
        this.dismissClickListener = dismissClickListener;
    }

    /**
     * The row goes from the list and the dismiss listener removes the connection; without a
     * listener the row stays.
     */
    @Override
    public boolean onItemDismiss(int position) {
        if (dismissClickListener == null || position < 0 || position >= itemList.size()) {
            return false;
        }
        Connection connection = itemList.get(position);
        dismissClickListener.onItemClicked(connection);
        return removeItem(connection);
    }

    /**
     * Keeps only the selected badges, in a list of this adapter's own.
     */
    @Override
    public void setTrackList(@Nullable ArrayList<Badge> badgeList) {
        trackList.clear();
        if (badgeList != null) {
            for (Badge badge : badgeList) {
                if (!badge.isNotSelected()) {
                    trackList.add(badge);
                }
            }
        }
    }

    @Override
    public ArrayList<Badge> getTrackList() {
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

    public void setHeaderSelectionActive(boolean headerSelectionActive) {
        isHeaderSelectionActive = headerSelectionActive;
    }

    /**
     * No event chosen means no event filter. Otherwise a connection passes when it shares one of
     * the chosen events; one sharing none passes only while "no track" is active.
     */
    @Override
    public boolean checkTrackCondition(Connection connection) {
        if (!isTrackAvailable || trackList.isEmpty()) {
            return true;
        }
        List<Badge> badges = connection.getBadges();
        if (ListUtils.isListEmpty(badges)) {
            return isNoTrackActive;
        }
        for (Badge badge : badges) {
            if (trackList.contains(badge)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty search matches everyone; otherwise the text is looked for in the names, the info,
     * the place and the bio.
     */
    private boolean checkTextCondition(Connection connection, @NotNull String searchText) {
        if (!TextUtilsFrame.isNotEmpty(searchText)) {
            return true;
        }
        User user = connection.getUser();
        if (user == null) {
            return false;
        }
        return TextUtilsFrame.safeContains(user.getFirstName(), searchText)
                || TextUtilsFrame.safeContains(user.getLastName(), searchText)
                || TextUtilsFrame.safeContains(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()), searchText)
                || TextUtilsFrame.safeContains(user.getInfo(), searchText)
                || TextUtilsFrame.safeContains(user.getPlaceAddress(), searchText)
                || TextUtilsFrame.safeContains(user.getBio(), searchText);
    }

    @Override
    protected synchronized boolean filterCondition(Connection connection, @NotNull String searchText) {
        if (connection.getListItemType() == 1) {
            return isHeaderSelectionActive;
        }
        return checkTextCondition(connection, searchText) && checkTrackCondition(connection);
    }
}
