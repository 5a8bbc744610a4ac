// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

import java.util.List;

/**
 * The sign-in methods ("password", "google.com", "facebook.com") an e-mail is registered with.
 */
public interface SignInMethodQueryResult {

    List<String> getSignInMethods();
}
