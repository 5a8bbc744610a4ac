/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.text;

import com.layer.atlas.messagetypes.MessageSender;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;

import java.nio.charset.StandardCharsets;

/**
 * Sends the composer's text as a "text/plain" message.
 */
public class TextSender extends MessageSender {

    /**
     * Sends the text unless it is blank or there is no conversation.
     *
     * @return whether a message was sent
     */
    public boolean requestSend(String text) {
        Conversation conversation = getConversation();
        if (conversation == null || text == null || text.trim().isEmpty()) return false;
        Message message = getLayerClient().newMessage(
                getLayerClient().newMessagePart(TextCellFactory.MIME_TYPE, text.trim().getBytes(StandardCharsets.UTF_8)));
        conversation.send(message);
        return true;
    }
}
