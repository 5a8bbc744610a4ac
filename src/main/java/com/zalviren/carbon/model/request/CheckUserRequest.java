package com.zalviren.carbon.model.request;

/**
 * Body that asks whether an email is registered: state is "sign_in" or "sign_up", provider the
 * sign-in provider without ".com" (e.g. "password", "google", "facebook").
 */
public class CheckUserRequest {

    private String email;
    private String state;
    private String provider;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
