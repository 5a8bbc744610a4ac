package com.zalviren.carbon.model.event;

/**
 * Carries the email and password the user entered on the password page to the login or sign-up
 * presenter, which signs in to Firebase with them.
 */
public class FirebaseEmailEvent {

    private final String email;
    private final String password;

    public FirebaseEmailEvent(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
