package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A post on a wall component: caption, optional picture and creation time (epoch seconds as a
 * string). Stored in Realm and read from JSON (REST and push data). The poster and the likers
 * are attendees kept as ids and read from Realm; the comments come with the post. isReporting is
 * a local flag set once the user reported the post, which then stays hidden.
 */
@RealmClass
public class Post implements RealmModel {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    @Index
    @SerializedName("attendee_id")
    private long attendeeId;
    private String caption;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("liker_ids")
    private RealmList<Long> likerIds;
    private RealmList<Comment> comments;
    private boolean isReporting;

    public Post() {
        likerIds = new RealmList<>();
        comments = new RealmList<>();
    }

    public Post(long id) {
        this();
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getComponentId() {
        return componentId;
    }

    @Nullable
    public Component getComponent(Realm realm) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    /**
     * The poster; opens the default Realm for the lookup. Null when not stored.
     */
    @Nullable
    public Attendee getAttendee() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getAttendee(realm);
        }
    }

    @Nullable
    public Attendee getAttendee(Realm realm) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Attendee.class, attendeeId);
    }

    public String getCaption() {
        return caption;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The stored attendees who liked the post.
     */
    public List<Attendee> getLikers() {
        return AttendeeHelper.getAttendees(likerIds);
    }

    public List<Comment> getComments() {
        return comments;
    }

    public boolean isIsReporting() {
        return isReporting;
    }

    public void setIsReporting(boolean isReporting) {
        this.isReporting = isReporting;
    }

    /**
     * Equal when the ids match; list updates and the detail screen rely on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Post && ((Post) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
