/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.messaging;

import android.net.Uri;

import com.layer.sdk.LayerClient;
import com.layer.sdk.LayerServer;
import com.layer.sdk.listeners.LayerTypingIndicatorListener;

import java.util.Set;

/**
 * A conversation as one client sees it: reads and writes go to the in-memory LayerServer, and
 * unread counts and deletes are those of the client's authenticated user.
 */
public class Conversation implements LayerObject {

    private final LayerClient client;
    private final LayerServer.ConversationRecord record;

    /**
     * Made by the stand-in's LayerServer; apps get conversations from LayerClient.
     */
    public Conversation(LayerClient client, LayerServer.ConversationRecord record) {
        this.client = client;
        this.record = record;
    }

    /**
     * The stored conversation behind this view (used by the stand-in's LayerServer).
     */
    public LayerServer.ConversationRecord getRecord() {
        return record;
    }

    public Uri getId() {
        return record.getId();
    }

    public Set<Identity> getParticipants() {
        return LayerServer.participants(record);
    }

    public void addParticipantsByIds(String... userIds) {
        LayerServer.addParticipants(client, record, userIds);
    }

    /**
     * A copy of the stored metadata.
     */
    public Metadata getMetadata() {
        return LayerServer.metadata(record);
    }

    /**
     * Stores metadata: merge adds the given keys to the stored ones, otherwise they replace them.
     */
    public void putMetadata(Metadata metadata, boolean merge) {
        LayerServer.putMetadata(client, record, metadata, merge);
    }

    /**
     * INVALID until the conversation is synced (its first message is sent); then the whole history
     * is in memory, so there is no more to fetch.
     */
    public HistoricSyncStatus getHistoricSyncStatus() {
        return LayerServer.isSynced(record) ? HistoricSyncStatus.NO_MORE_AVAILABLE : HistoricSyncStatus.INVALID;
    }

    public int getTotalUnreadMessageCount() {
        return LayerServer.unreadCount(client, record);
    }

    public boolean isReadReceiptsEnabled() {
        return LayerServer.isReadReceiptsEnabled(record);
    }

    public void delete(LayerClient.DeletionMode deletionMode) {
        LayerServer.deleteConversation(client, record, deletionMode);
    }

    /**
     * The newest message the authenticated user sees here, or null.
     */
    public Message getLastMessage() {
        return LayerServer.lastMessage(client, record);
    }

    /**
     * Sends a message made with LayerClient.newMessage.
     */
    public void send(Message message) {
        LayerServer.send(client, record, message.getRecord());
    }

    /**
     * Tells the other participants whether the authenticated user is typing here.
     */
    public void send(LayerTypingIndicatorListener.TypingIndicator typingIndicator) {
        LayerServer.sendTyping(client, record, typingIndicator);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Conversation && ((Conversation) o).client == client && ((Conversation) o).record == record;
    }

    @Override
    public int hashCode() {
        return record.hashCode();
    }

    @Override
    public String toString() {
        return "Conversation{" + getId() + "}";
    }

    /**
     * Whether older messages remain to be fetched.
     */
    public enum HistoricSyncStatus {
        INVALID,
        NO_MORE_AVAILABLE
    }
}
