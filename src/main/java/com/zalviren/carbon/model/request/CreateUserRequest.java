/*
 * Builds the sign-up body one setter per field. Gson writes each field under its SerializedName
 * key, or under the field name where there is none, so the wire keys are token, first_name,
 * place_id and so on. Setters can run in any order, and any field never set stays null.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body that creates the user account after sign-up: the Firebase ID token, the profile, the id
 * of the ghost user being claimed (if any) and the device's push key.
 */
public class CreateUserRequest {

    private String token;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String info;
    @SerializedName("picture_url")
    private String pictureUrl;
    private String bio;
    @SerializedName("place_address")
    private String placeAddress;
    @SerializedName("place_id")
    private String placeId;
    /**
     * A String, unlike the long ids in the other request bodies; leave it unset when no ghost user
     * is being claimed.
     */
    @SerializedName("ghost_id")
    private String ghostId;
    /**
     * Uses the same key as the login and profile-update bodies, so all three carry the push key as
     * notification_key.
     */
    @SerializedName("notification_key")
    private String notificationKey;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setGhostId(String ghostId) {
        this.ghostId = ghostId;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
