// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Base of the failures the auth stand-in reports through its Tasks.
 */
public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String message) {
        super(message);
    }
}
