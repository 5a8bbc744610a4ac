package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The current user's own data on a session: whether it is in their agenda, their note and their
 * rating with its review.
 */
@RealmClass
public class SessionExchange implements RealmModel {

    @PrimaryKey
    private long id;
    @SerializedName("is_attending")
    private boolean isAttending;
    private String note;
    private float rating;
    private String review;
    @SerializedName("is_rating_anonymous")
    private boolean isRatingAnonymous;

    public SessionExchange() {
    }

    public boolean isAttending() {
        return isAttending;
    }

    public String getNote() {
        return note;
    }

    public float getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public boolean isRatingAnonymous() {
        return isRatingAnonymous;
    }
}
