package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The "layer" entry of a chat push message: the conversation the message belongs to.
 */
public class LayerNotification {

    @SerializedName("conversation_identifier")
    private String conversationIdentifier;

    public String getConversationIdentifier() {
        return conversationIdentifier;
    }
}
