// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login), written for this
// project's callers.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful login: the member's new access token.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
