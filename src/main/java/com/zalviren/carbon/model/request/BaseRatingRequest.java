package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body that saves the current user's rating on an object (a session or an item): the stars, the
 * review and whether the review is anonymous.
 */
public class BaseRatingRequest {

    private float rating;
    private String review;
    @SerializedName("is_anonymous")
    private boolean isAnonymous;

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }
}
