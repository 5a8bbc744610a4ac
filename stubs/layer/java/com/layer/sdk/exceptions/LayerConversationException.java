/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.exceptions;

import com.layer.sdk.messaging.Conversation;

/**
 * Thrown when a distinct conversation with the requested participants already exists; it carries
 * that conversation.
 */
public class LayerConversationException extends LayerException {

    private final Conversation conversation;

    public LayerConversationException(String message, Conversation conversation) {
        super(message);
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
