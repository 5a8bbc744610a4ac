/*
 * Describes one component of an event, stored in Realm and filled from JSON through Gson field
 * names, with eventId linking it to an Event record. getEvent() looks that Event up by id, either
 * in a Realm the caller already holds or in a default instance it opens and closes itself.
 * Identity is by id alone: equals and hashCode ignore every other field, so two objects with the
 * same id but different contents are equal and hash alike.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import javax.annotation.Nullable;

@RealmClass
public class Component implements RealmModel {

    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("order_value")
    private int orderValue;
    /**
     * Indexed, which speeds Realm queries that filter components on eventId.
     */
    @SerializedName("event_id")
    @Index
    private int eventId;
    @SerializedName("is_hidden")
    private boolean isHidden;
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("is_ratings_enabled")
    private boolean isRatingsEnabled;
    @SerializedName("show_average_rating")
    private boolean showAverageRating;
    @SerializedName("is_review_enabled")
    private boolean isReviewEnabled;
    @SerializedName("is_anonymous_review_enabled")
    private boolean isAnonymousReviewEnabled;

    /**
     * Stored by Realm like the other fields, but has no SerializedName mapping.
     */
    private boolean isUpdated;

    @Ignore
    private boolean isDummy;

    public Component() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Opens the default Realm and closes it through try-with-resources before returning, so
     * whatever getEvent(realm) returns must not need that Realm to stay open.
     */
    @Nullable
    public Event getEvent() {
		try (Realm realm = Realm.getDefaultInstance()) {
			return getEvent(realm);
		}
    }

    /**
     * Uses the caller's Realm and leaves closing it to the caller.
     */
    @Nullable
    public Event getEvent(Realm realm) {
        return fetchEvent(realm);
    }

    @Nullable
    private Event fetchEvent(Realm realm) {
        // findFirst returns null when no Event has this id, for example eventId 0 on a Component
        // whose event_id was absent from the JSON; that null is returned unchanged.
        Event event =  realm.where(Event.class).equalTo("id", eventId).findFirst();
        // The found object is handed to RealmInteractorImpl.copyObjectProperties with the same
        // Realm, and that call's result, not the queried object, is returned.
        if (event != null)
            return RealmInteractorImpl.copyObjectProperties(realm, event);
        return null;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public boolean isRatingsEnabled() {
        return isRatingsEnabled;
    }

    public void setRatingsEnabled(boolean ratingsEnabled) {
        isRatingsEnabled = ratingsEnabled;
    }

    public boolean isShowAverageRating() {
        return showAverageRating;
    }

    public void setShowAverageRating(boolean showAverageRating) {
        this.showAverageRating = showAverageRating;
    }

    public boolean isReviewEnabled() {
        return isReviewEnabled;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        isReviewEnabled = reviewEnabled;
    }

    public boolean isAnonymousReviewEnabled() {
        return isAnonymousReviewEnabled;
    }

    public void setAnonymousReviewEnabled(boolean anonymousReviewEnabled) {
        isAnonymousReviewEnabled = anonymousReviewEnabled;
    }

    public void setDummy(boolean dummy) {
        isDummy = dummy;
    }

    public boolean isDummy() {
        return isDummy;
    }

    /**
     * Compares ids only; instanceof makes the result false for null and for any non-Component.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Component && ((Component) obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does. For id 4294967297 (2^32 + 1), id
        // >>> 32 is 1, the XOR gives 2^32, and the int cast keeps the low 32 bits, which gives 0.
        // Equal ids therefore always hash alike, which matches equals.
        long id = getId();
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // Lists every field except isDummy.
        return "Component{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", orderValue=" + orderValue +
                ", eventId=" + eventId +
                ", isHidden=" + isHidden +
                ", typeId=" + typeId +
                ", isUpdated=" + isUpdated +
                ", isRatingsEnabled=" + isRatingsEnabled +
                ", showAverageRating=" + showAverageRating +
                ", isReviewEnabled=" + isReviewEnabled +
                ", isAnonymousReviewEnabled=" + isAnonymousReviewEnabled +
                '}';
    }
}
