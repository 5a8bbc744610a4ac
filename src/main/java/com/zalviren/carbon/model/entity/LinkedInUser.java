/*
 * Immutable holder of the five profile values given to the constructor: every field is final and
 * read back through getters only, so a built profile never changes. Values are kept exactly as
 * passed, null included.
 */
package com.zalviren.carbon.model.entity;

/**
 * The LinkedIn profile read after a LinkedIn sign-in: the member id, email, names and picture.
 */
public class LinkedInUser {

    private final String uid;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String pictureUrl;

    /**
     * All five arguments are Strings, so swapping two of them still compiles; keep the order uid,
     * email, first name, last name, picture.
     */
    public LinkedInUser(String uid, String email, String firstName, String lastName, String pictureUrl) {
        this.uid = uid;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.pictureUrl = pictureUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
