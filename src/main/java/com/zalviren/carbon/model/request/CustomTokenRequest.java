package com.zalviren.carbon.model.request;

/**
 * Body that asks for a Firebase custom token for a user signed in outside Firebase (type
 * "linkedin"), by the provider's user id and email.
 */
public class CustomTokenRequest {

    private String uid;
    private String email;
    private String type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }
}
