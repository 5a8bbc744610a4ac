// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

/**
 * A malformed e-mail, a wrong or weak password, or a malformed credential or custom token.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
