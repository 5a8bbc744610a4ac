// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

/**
 * Outcome of a successful sign-in or account creation: the signed-in user.
 */
public interface AuthResult {

    FirebaseUser getUser();
}
