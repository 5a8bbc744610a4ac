package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a login: the Firebase ID token and the device's push key.
 */
public class LoginRequest {

    private String token;
    @SerializedName("notification_key")
    private String notificationKey;

    public void setToken(String token) {
        this.token = token;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
