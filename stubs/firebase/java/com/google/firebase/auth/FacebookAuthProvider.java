// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

/**
 * Builds credentials from a Facebook access token.
 */
public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
