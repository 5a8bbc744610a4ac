package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user who shook the phone in the same place: read from the realtime database with the time of
 * the shake (epoch millis, UTC). suggested is set on the device when the shake was close in time
 * to the current user's own.
 */
public class Shaker {

    private User user;
    @SerializedName("shake_time")
    private long shakeTime;
    private transient boolean suggested;

    public User getUser() {
        return user;
    }

    public long getShakeTime() {
        return shakeTime;
    }

    public boolean isSuggested() {
        return suggested;
    }

    public void setSuggested(boolean suggested) {
        this.suggested = suggested;
    }

    /**
     * The same user shaking at the same time; duplicates in one reading are dropped with it.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Shaker)) {
            return false;
        }
        Shaker other = (Shaker) obj;
        return shakeTime == other.shakeTime
                && (user == null ? other.user == null : user.equals(other.user));
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(shakeTime) + (user == null ? 0 : user.hashCode());
    }
}
