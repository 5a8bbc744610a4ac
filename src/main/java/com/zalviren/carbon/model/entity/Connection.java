package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * The link between the current user and another user (the user field): a request from sourceId
 * to targetId that is "pending" until the target accepts it, then "accepted". connectedAt is in
 * epoch seconds. Stored in Realm and read from JSON, with the meetings between the two users,
 * the current user's note and bookmark, and badges for the events they share.
 */
@RealmClass
public class Connection implements RealmModel, AttendeeItem {

    private static final String STATUS_PENDING = "pending";
    private static final String STATUS_ACCEPTED = "accepted";

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("source_id")
    private long sourceId;
    @Index
    @SerializedName("target_id")
    private long targetId;
    private String status;
    @SerializedName("connected_at")
    private long connectedAt;
    private User user;
    private RealmList<Meeting> meetings;
    private String note;
    @SerializedName("is_bookmarked")
    private boolean isBookmarked;
    private RealmList<Badge> badges;
    @Ignore
    private int listItemType = 2;
    @Ignore
    private boolean isSelected;

    public Connection() {
        meetings = new RealmList<>();
        badges = new RealmList<>();
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getConnectedAt() {
        return connectedAt;
    }

    @Override
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Meeting> getMeetings() {
        return meetings;
    }

    public boolean hasMeeting() {
        return ListUtils.isListNotEmpty(meetings);
    }

    public String getNote() {
        return note;
    }

    public boolean hasNote() {
        return TextUtilsFrame.isNotEmpty(note);
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    @Override
    public List<Badge> getBadges() {
        return badges;
    }

    @Override
    public boolean isFriend() {
        return STATUS_ACCEPTED.equals(status);
    }

    /**
     * true makes the connection accepted; false drops an accepted state and leaves any other.
     */
    public void setFriend(boolean friend) {
        if (friend) {
            status = STATUS_ACCEPTED;
        } else if (isFriend()) {
            status = null;
        }
    }

    @Override
    public boolean isPending() {
        return STATUS_PENDING.equals(status);
    }

    /**
     * true makes the connection a pending request; false drops a pending state and leaves any
     * other.
     */
    public void setPending(boolean pending) {
        if (pending) {
            status = STATUS_PENDING;
        } else if (isPending()) {
            status = null;
        }
    }

    /**
     * The current user sent the request.
     */
    @Override
    public boolean isSourceMyself() {
        User currentUser = SessionManager.getCurrentUser();
        return currentUser != null && currentUser.getId() == sourceId;
    }

    /**
     * Connections are never banned; only event attendees can be.
     */
    @Override
    public boolean isBanned() {
        return false;
    }

    @Override
    public int getListItemType() {
        return listItemType;
    }

    @Override
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Only person rows (type 2) can be selected, headers cannot.
     */
    @Override
    public boolean isSelectionActive() {
        return listItemType == 2;
    }

    /**
     * Equal when the ids match; list updates rely on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Connection && ((Connection) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
