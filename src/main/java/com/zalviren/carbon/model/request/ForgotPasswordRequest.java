package com.zalviren.carbon.model.request;

/**
 * Body that asks for a password reset mail.
 */
public class ForgotPasswordRequest {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
