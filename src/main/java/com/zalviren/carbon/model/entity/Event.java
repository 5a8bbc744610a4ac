package com.zalviren.carbon.model.entity;

import com.drarerex.frame.provider.utils.ListUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

import javax.annotation.Nullable;

/**
 * An event, stored in Realm and read from JSON. isInside marks the event the user has entered
 * (at most one at a time) and isSuccessfullyLoaded an event whose components and members have all
 * been loaded; both are local flags that the back end does not send.
 */
@RealmClass
public class Event implements RealmModel {

    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("big_picture_url")
    private String bigPictureUrl;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * "open", "single", "many" or "invite_only": how a user may join.
     */
    @SerializedName("pass_type")
    private String passType;
    @SerializedName("refer_enabled")
    private boolean referEnabled;
    private RealmList<Badge> badges;
    private RealmList<Banner> banners;
    private Description description;
    private RealmList<Preference> preferences;
    @SerializedName("event_locations")
    private RealmList<EventLocation> eventLocations;
    private boolean isInside;
    private boolean isSuccessfullyLoaded;

    public Event() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    /**
     * When the back end last changed the event; a different value means it must be reloaded.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPassType() {
        return passType;
    }

    public boolean isReferEnabled() {
        return referEnabled;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    @Nullable
    public Description getDescription() {
        return description;
    }

    public List<Preference> getPreferences() {
        return preferences;
    }

    /**
     * The event's main location: the first of its locations, or null when it has none.
     */
    @Nullable
    public EventLocation getEventLocation() {
        return ListUtils.isListNotEmpty(eventLocations) ? eventLocations.get(0) : null;
    }

    public boolean isInside() {
        return isInside;
    }

    public void setInside(boolean inside) {
        isInside = inside;
    }

    public boolean isSuccessfullyLoaded() {
        return isSuccessfullyLoaded;
    }

    public void setSuccessfullyLoaded(boolean successfullyLoaded) {
        isSuccessfullyLoaded = successfullyLoaded;
    }

    /**
     * Equal when the ids match; lists of events (my events, search results) rely on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Event && ((Event) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
