/*
 * Stand-in for Intercom's identified-user registration (see Intercom.java): nothing is sent
 * anywhere.
 */
package io.intercom.android.sdk.identity;

public class Registration {

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        return this;
    }

    public Registration withEmail(String email) {
        return this;
    }
}
