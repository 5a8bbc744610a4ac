// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login), written for this
// project's callers; it runs on the served facebook-core (AccessToken, CallbackManager, FacebookSdk).
package com.facebook;

/**
 * Receives the outcome of a Facebook login.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
