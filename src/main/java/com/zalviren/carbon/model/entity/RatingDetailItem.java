package com.zalviren.carbon.model.entity;

/**
 * What the rating screen edits for a session or an item: which inputs the component allows
 * (review, anonymous rating) and the user's rating, review and anonymity choice.
 */
public class RatingDetailItem {

    private boolean reviewEnabled;
    private boolean rateAnonymouslyEnabled;
    private float userRating;
    private String userReview;
    private boolean rateAnonymously;

    public RatingDetailItem() {
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        this.reviewEnabled = reviewEnabled;
    }

    public boolean isRateAnonymouslyEnabled() {
        return rateAnonymouslyEnabled;
    }

    public void setRateAnonymouslyEnabled(boolean rateAnonymouslyEnabled) {
        this.rateAnonymouslyEnabled = rateAnonymouslyEnabled;
    }

    public float getUserRating() {
        return userRating;
    }

    public void setUserRating(float userRating) {
        this.userRating = userRating;
    }

    public String getUserReview() {
        return userReview;
    }

    public void setUserReview(String userReview) {
        this.userReview = userReview;
    }

    public boolean isRateAnonymously() {
        return rateAnonymously;
    }

    public void setRateAnonymously(boolean rateAnonymously) {
        this.rateAnonymously = rateAnonymously;
    }
}
