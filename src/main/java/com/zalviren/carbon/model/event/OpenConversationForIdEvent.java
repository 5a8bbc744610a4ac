package com.zalviren.carbon.model.event;

/**
 * Asks the chat page to open a conversation by its Layer conversation id.
 */
public class OpenConversationForIdEvent {

    private final String conversationId;

    public OpenConversationForIdEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
