package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import javax.annotation.Nullable;

/**
 * A comment on a wall post: its text, creation time (epoch seconds as a string) and the
 * commenting attendee, kept as an id and read from Realm. Stored in Realm and read from JSON.
 */
@RealmClass
public class Comment implements RealmModel {

    @PrimaryKey
    private long id;
    @SerializedName("attendee_id")
    private long attendeeId;
    private String text;
    @SerializedName("created_at")
    private String createdAt;

    public Comment() {
    }

    public long getId() {
        return id;
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    /**
     * Opens the default Realm for the lookup; null when the attendee is not stored.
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

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Equal when the ids match, so a swiped comment is found in the list.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Comment && ((Comment) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
