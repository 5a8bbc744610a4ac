/*
 * Copies the profile fields from a User once, in the constructor, into final fields, so later
 * changes to that User do not alter the body. Only the push key can still be set afterwards. Gson
 * sends each field under its snake_case key.
 */
package com.zalviren.carbon.model.request;

import com.zalviren.carbon.model.entity.User;
import com.google.gson.annotations.SerializedName;

/**
 * Body that updates the current user's profile, taken from the given user, with the device's
 * push key.
 */
public class UpdateUserRequest {

    @SerializedName("first_name")
    private final String firstName;
    @SerializedName("last_name")
    private final String lastName;
    private final String info;
    @SerializedName("picture_url")
    private final String pictureUrl;
    private final String bio;
    @SerializedName("place_address")
    private final String placeAddress;
    @SerializedName("place_id")
    private final String placeId;
    @SerializedName("notification_key")
    private String notificationKey;

    /**
     * The user must not be null, because a getter is called on it for every field; a null profile
     * field is copied as null.
     */
    public UpdateUserRequest(User user) {
        firstName = user.getFirstName();
        lastName = user.getLastName();
        info = user.getInfo();
        pictureUrl = user.getPictureUrl();
        bio = user.getBio();
        placeAddress = user.getPlaceAddress();
        placeId = user.getPlaceId();
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
