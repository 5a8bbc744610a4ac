/*
 * Holds the user's per-item data that Gson reads from the keys named in SerializedName and Realm
 * stores under the primary key id. There are no setters, so values come from deserialization or
 * from Realm itself.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The current user's own data on an item: bookmark, note and rating with its review.
 */
@RealmClass
public class ItemExchange implements RealmModel {

    @PrimaryKey
    private long id;
    @SerializedName("is_bookmark")
    private boolean isBookmark;
    private String note;
    private float rating;
    private String review;
    @SerializedName("is_rating_anonymous")
    private boolean isRatingAnonymous;

    /**
     * Realm needs a public no-argument constructor to build instances of a RealmModel class.
     */
    public ItemExchange() {
    }

    public boolean isBookmark() {
        return isBookmark;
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
