/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;

/**
 * Authentication callbacks, called on the main Looper. onAuthenticationChallenge passes the nonce
 * that the identity token must answer (token format: see LayerClient).
 */
public interface LayerAuthenticationListener {

    void onAuthenticated(LayerClient client, String userId);

    void onDeauthenticated(LayerClient client);

    void onAuthenticationChallenge(LayerClient client, String nonce);

    void onAuthenticationError(LayerClient client, LayerException exception);
}
