/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;

/**
 * Connection state callbacks, called on the main Looper.
 */
public interface LayerConnectionListener {

    void onConnectionConnected(LayerClient client);

    void onConnectionDisconnected(LayerClient client);

    void onConnectionError(LayerClient client, LayerException exception);
}
