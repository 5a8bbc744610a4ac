/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;

/**
 * Receives other participants' typing state, on the main Looper.
 */
public interface LayerTypingIndicatorListener {

    void onTypingIndicator(LayerClient client, Conversation conversation, Identity identity,
                           TypingIndicator indicator);

    /**
     * A listener that the client holds through a weak reference.
     */
    interface Weak extends LayerTypingIndicatorListener {
    }

    /**
     * Whether a participant started or finished typing.
     */
    enum TypingIndicator {
        STARTED,
        FINISHED
    }
}
