/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.listeners;

import com.layer.sdk.changes.LayerChangeEvent;

/**
 * Receives the changes of conversations, messages and identities, on the main Looper.
 */
public interface LayerChangeEventListener {

    void onChangeEvent(LayerChangeEvent event);

    /**
     * A listener that the client holds through a weak reference.
     */
    interface Weak extends LayerChangeEventListener {
    }
}
