/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.messaging;

import android.net.Uri;

import com.layer.sdk.LayerClient;
import com.layer.sdk.LayerServer;

import java.util.Date;
import java.util.List;

/**
 * A message as one client sees it: its parts, and once sent its conversation, sender and time.
 */
public class Message implements LayerObject {

    private final LayerClient client;
    private final LayerServer.MessageRecord record;

    /**
     * Made by the stand-in's LayerServer; apps get messages from LayerClient.
     */
    public Message(LayerClient client, LayerServer.MessageRecord record) {
        this.client = client;
        this.record = record;
    }

    /**
     * The stored message behind this view (used by the stand-in's LayerServer).
     */
    public LayerServer.MessageRecord getRecord() {
        return record;
    }

    public Uri getId() {
        return record.getId();
    }

    public List<MessagePart> getMessageParts() {
        return record.getParts();
    }

    /**
     * The conversation it was sent to, or null before it is sent.
     */
    public Conversation getConversation() {
        LayerServer.ConversationRecord conversation = record.getConversation();
        return conversation == null ? null : new Conversation(client, conversation);
    }

    /**
     * The sender, or null before it is sent.
     */
    public Identity getSender() {
        return LayerServer.sender(record);
    }

    /**
     * When it was sent, or null before it is sent.
     */
    public Date getSentAt() {
        return record.getSentAt();
    }

    public void markAsRead() {
        LayerServer.markAsRead(client, record);
    }

    public void delete(LayerClient.DeletionMode deletionMode) {
        LayerServer.deleteMessage(client, record, deletionMode);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && ((Message) o).client == client && ((Message) o).record == record;
    }

    @Override
    public int hashCode() {
        return record.hashCode();
    }

    @Override
    public String toString() {
        return "Message{" + getId() + "}";
    }
}
