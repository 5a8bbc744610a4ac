// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

/**
 * No account matches the e-mail or the account was deleted.
 */
public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
