package com.zalviren.carbon.model.entity;

/**
 * A Firebase ID token of the signed-in user, with the user's Firebase uid.
 */
public class AccessToken {

    private final String uid;
    private final String token;

    public AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
