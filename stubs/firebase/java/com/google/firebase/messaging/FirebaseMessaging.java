// Stand-in for Firebase Cloud Messaging's entry point, written for this project's callers. No
// message server can be reached here, so turning auto-init on has nothing to start.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
    }
}
