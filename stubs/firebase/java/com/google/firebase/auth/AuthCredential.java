// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

/**
 * A provider credential: the provider id and the provider token naming the account (token format in
 * {@link FirebaseAuthStandIn}).
 */
public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
