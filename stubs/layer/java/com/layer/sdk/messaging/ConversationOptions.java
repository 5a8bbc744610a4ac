/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.messaging;

/**
 * Options for a new conversation. A distinct conversation is the only one with its set of
 * participants.
 */
public class ConversationOptions {

    private boolean distinct = true;

    public ConversationOptions distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public boolean isDistinct() {
        return distinct;
    }
}
