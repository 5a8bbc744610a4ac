/*
 * Stand-in for the Layer Android SDK (com.layer.sdk): the in-memory "server" shared by every
 * LayerClient in the JVM. Written for this project's callers; not part of the Layer API.
 *
 * For the app's back-end stand-in (same JVM):
 * - identity tokens are "layer-identity:<nonce>:<userId>" (see LayerClient);
 * - updateIdentity(userId, displayName) publishes a user's display name;
 * - sendMessage(conversationId, senderUserId, mimeType, data) posts a one-part message into a
 *   conversation as one of its participants (e.g. an "application/meeting" card).
 */
package com.layer.sdk;

import android.net.Uri;

import com.layer.sdk.changes.LayerChange;
import com.layer.sdk.exceptions.LayerConversationException;
import com.layer.sdk.listeners.LayerTypingIndicatorListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.layer.sdk.messaging.LayerObject;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.messaging.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The in-memory Layer service: identities, conversations, messages and parts, kept per JVM.
 * What a user sees: a conversation once it is synced (its first message was sent) or once the user
 * created or looked it up, unless deleted; deleting with ALL_MY_DEVICES hides a conversation's or a
 * message's history from that user only, and a later message makes the conversation show again.
 * Every write sends each authenticated client the changes its user sees (INSERT when an object
 * becomes visible, UPDATE while it stays visible, DELETE when it stops), on the main Looper.
 */
public final class LayerServer {

    private static final Object LOCK = new Object();
    private static final Map<String, Identity> IDENTITIES = new HashMap<>();
    private static final Map<Uri, ConversationRecord> CONVERSATIONS = new LinkedHashMap<>();
    private static final Map<Uri, MessagePart> PARTS = new HashMap<>();
    private static final Set<LayerClient> CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());
    private static long lastPosition;

    /**
     * Read receipts are kept for conversations up to this many participants.
     */
    private static final int READ_RECEIPTS_MAX_PARTICIPANTS = 25;

    private LayerServer() {
    }

    /**
     * Empties the service: identities, conversations and messages are dropped and the clients
     * attached so far are forgotten.
     */
    public static void reset() {
        synchronized (LOCK) {
            IDENTITIES.clear();
            CONVERSATIONS.clear();
            PARTS.clear();
            CLIENTS.clear();
        }
    }

    // ---- for the back-end stand-in ----

    /**
     * Sets the display name of a user's identity and sends an IDENTITY update to every
     * authenticated client.
     */
    public static void updateIdentity(String userId, String displayName) {
        synchronized (LOCK) {
            Identity identity = new Identity(userId, displayName);
            IDENTITIES.put(userId, identity);
            for (LayerClient client : CLIENTS) {
                if (client.currentUserId() != null) {
                    client.dispatchChanges(Collections.singletonList(
                            new LayerChange(LayerChange.Type.UPDATE, LayerObject.Type.IDENTITY, identity)));
                }
            }
        }
    }

    /**
     * Sends a one-part message into a conversation as one of its participants.
     *
     * @return the id of the new message
     * @throws IllegalArgumentException when there is no such conversation
     * @throws IllegalStateException when the sender is not a participant
     */
    public static Uri sendMessage(Uri conversationId, String senderUserId, String mimeType, byte[] data) {
        ConversationRecord conversation;
        synchronized (LOCK) {
            conversation = CONVERSATIONS.get(conversationId);
        }
        if (conversation == null) {
            throw new IllegalArgumentException("No conversation " + conversationId);
        }
        MessageRecord message = new MessageRecord(Collections.singletonList(new MessagePart(mimeType, data)));
        send(conversation, message, senderUserId);
        return message.id;
    }

    // ---- for LayerClient ----

    static void attach(LayerClient client) {
        synchronized (LOCK) {
            CLIENTS.add(client);
        }
    }

    /**
     * The identity of a user id, created on first use.
     */
    static Identity identity(String userId) {
        synchronized (LOCK) {
            Identity identity = IDENTITIES.get(userId);
            if (identity == null) {
                identity = new Identity(userId, null);
                IDENTITIES.put(userId, identity);
            }
            return identity;
        }
    }

    /**
     * After authentication: an INSERT of every conversation the new user sees.
     */
    static void syncAuthenticatedUser(LayerClient client) {
        synchronized (LOCK) {
            String user = client.currentUserId();
            List<LayerChange> changes = new ArrayList<>();
            for (ConversationRecord record : CONVERSATIONS.values()) {
                if (user != null && visible(record, user)) {
                    changes.add(new LayerChange(LayerChange.Type.INSERT, LayerObject.Type.CONVERSATION,
                            new Conversation(client, record)));
                }
            }
            if (!changes.isEmpty()) client.dispatchChanges(changes);
        }
    }

    static List<Conversation> conversations(LayerClient client) {
        List<Conversation> result = new ArrayList<>();
        synchronized (LOCK) {
            String user = client.currentUserId();
            if (user == null) return result;
            for (ConversationRecord record : CONVERSATIONS.values()) {
                if (visible(record, user)) result.add(new Conversation(client, record));
            }
        }
        return result;
    }

    static Conversation conversation(LayerClient client, Uri id) {
        synchronized (LOCK) {
            String user = client.currentUserId();
            ConversationRecord record = CONVERSATIONS.get(id);
            if (user == null || record == null || !visible(record, user)) return null;
            return new Conversation(client, record);
        }
    }

    static Conversation newConversation(LayerClient client, boolean distinct, Set<String> userIds)
            throws LayerConversationException {
        final String user = requireUser(client);
        final Set<String> participants = new HashSet<>(userIds);
        participants.add(user);
        final ConversationRecord existing;
        synchronized (LOCK) {
            ConversationRecord found = null;
            if (distinct) {
                for (ConversationRecord record : CONVERSATIONS.values()) {
                    if (record.distinct && record.participants.equals(participants)) {
                        found = record;
                        break;
                    }
                }
            }
            existing = found;
        }
        if (existing != null) {
            mutate(existing, null, () -> existing.knownBy.add(user));
            throw new LayerConversationException("A distinct conversation with these participants exists",
                    new Conversation(client, existing));
        }
        final ConversationRecord record = new ConversationRecord(distinct);
        for (String participant : participants) {
            identity(participant);
        }
        mutate(record, null, () -> {
            record.participants.addAll(participants);
            record.knownBy.add(user);
            CONVERSATIONS.put(record.id, record);
        });
        return new Conversation(client, record);
    }

    static List<Message> messages(LayerClient client, Conversation conversation) {
        List<Message> result = new ArrayList<>();
        synchronized (LOCK) {
            String user = client.currentUserId();
            if (user == null || conversation == null) return result;
            for (MessageRecord message : conversation.getRecord().messages) {
                if (visible(message, user)) result.add(new Message(client, message));
            }
        }
        return result;
    }

    static Message newMessage(LayerClient client, List<MessagePart> parts) {
        return new Message(client, new MessageRecord(new ArrayList<>(parts)));
    }

    static MessagePart messagePart(Uri id) {
        synchronized (LOCK) {
            return PARTS.get(id);
        }
    }

    // ---- for the messaging objects ----

    public static Set<Identity> participants(ConversationRecord record) {
        Set<Identity> result = new LinkedHashSet<>();
        synchronized (LOCK) {
            for (String userId : record.participants) {
                result.add(identity(userId));
            }
        }
        return result;
    }

    /**
     * Adds participants; a synced conversation shows up for them at once.
     */
    public static void addParticipants(LayerClient client, final ConversationRecord record,
                                       final String... userIds) {
        requireUser(client);
        for (String userId : userIds) {
            identity(userId);
        }
        mutate(record, null, () -> Collections.addAll(record.participants, userIds));
    }

    public static Metadata metadata(ConversationRecord record) {
        synchronized (LOCK) {
            Metadata metadata = new Metadata();
            metadata.putAll(record.metadata);
            return metadata;
        }
    }

    /**
     * Merges the given keys into the stored metadata, or replaces it when merge is false.
     */
    public static void putMetadata(LayerClient client, final ConversationRecord record,
                                   Metadata metadata, final boolean merge) {
        requireUser(client);
        final Map<String, String> values = new LinkedHashMap<>(metadata);
        mutate(record, null, () -> {
            if (!merge) record.metadata.clear();
            record.metadata.putAll(values);
        });
    }

    public static boolean isSynced(ConversationRecord record) {
        synchronized (LOCK) {
            return record.synced;
        }
    }

    public static boolean isReadReceiptsEnabled(ConversationRecord record) {
        synchronized (LOCK) {
            return record.participants.size() <= READ_RECEIPTS_MAX_PARTICIPANTS;
        }
    }

    /**
     * Messages the user sees in the conversation that others sent and the user has not read.
     */
    public static int unreadCount(LayerClient client, ConversationRecord record) {
        synchronized (LOCK) {
            String user = client.currentUserId();
            int count = 0;
            if (user == null) return 0;
            for (MessageRecord message : record.messages) {
                if (visible(message, user) && !user.equals(message.sender) && !message.readBy.contains(user)) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * The newest message the user sees in the conversation, or null.
     */
    public static Message lastMessage(LayerClient client, ConversationRecord record) {
        synchronized (LOCK) {
            String user = client.currentUserId();
            if (user == null) return null;
            for (int i = record.messages.size() - 1; i >= 0; i--) {
                MessageRecord message = record.messages.get(i);
                if (visible(message, user)) return new Message(client, message);
            }
            return null;
        }
    }

    public static void deleteConversation(LayerClient client, final ConversationRecord record,
                                          LayerClient.DeletionMode mode) {
        final String user = requireUser(client);
        if (mode == LayerClient.DeletionMode.ALL_PARTICIPANTS) {
            mutate(record, null, () -> {
                record.deleted = true;
                CONVERSATIONS.remove(record.id);
            });
        } else {
            mutate(record, null, () -> {
                record.clearedUpTo.put(user, lastPosition);
                record.knownBy.remove(user);
            });
        }
    }

    /**
     * Sends a message as the authenticated user; the conversation is synced from then on.
     */
    public static void send(LayerClient client, ConversationRecord record, MessageRecord message) {
        send(record, message, requireUser(client));
    }

    public static void deleteMessage(LayerClient client, final MessageRecord message,
                                     LayerClient.DeletionMode mode) {
        final String user = requireUser(client);
        ConversationRecord record = conversationOf(message);
        if (mode == LayerClient.DeletionMode.ALL_PARTICIPANTS) {
            mutate(record, message, () -> message.deleted = true);
        } else {
            mutate(record, message, () -> message.hiddenFor.add(user));
        }
    }

    /**
     * Marks a sent message as read by the authenticated user; nothing happens when it already is.
     */
    public static void markAsRead(LayerClient client, final MessageRecord message) {
        final String user = requireUser(client);
        ConversationRecord record = conversationOf(message);
        synchronized (LOCK) {
            if (message.readBy.contains(user)) return;
        }
        mutate(record, message, () -> message.readBy.add(user));
    }

    /**
     * Passes the authenticated user's typing state to the other participants' clients.
     */
    public static void sendTyping(LayerClient client, ConversationRecord record,
                                  LayerTypingIndicatorListener.TypingIndicator indicator) {
        String user = requireUser(client);
        synchronized (LOCK) {
            Identity typist = identity(user);
            for (LayerClient other : CLIENTS) {
                String otherUser = other.currentUserId();
                if (otherUser != null && !otherUser.equals(user) && visible(record, otherUser)) {
                    other.dispatchTyping(new Conversation(other, record), typist, indicator);
                }
            }
        }
    }

    public static Identity sender(MessageRecord message) {
        synchronized (LOCK) {
            return message.sender == null ? null : identity(message.sender);
        }
    }

    // ---- internals ----

    private static String requireUser(LayerClient client) {
        String user = client.currentUserId();
        if (user == null) throw new IllegalStateException("The LayerClient is not authenticated");
        return user;
    }

    private static ConversationRecord conversationOf(MessageRecord message) {
        synchronized (LOCK) {
            if (message.conversation == null) throw new IllegalStateException("The message is not sent");
            return message.conversation;
        }
    }

    private static void send(final ConversationRecord record, final MessageRecord message, final String sender) {
        mutate(record, message, () -> {
            if (message.conversation != null) throw new IllegalStateException("The message is already sent");
            if (record.deleted) throw new IllegalStateException("The conversation is deleted");
            if (!record.participants.contains(sender)) {
                throw new IllegalStateException(sender + " is not a participant of " + record.id);
            }
            message.conversation = record;
            message.sender = sender;
            message.sentAt = new Date();
            message.position = ++lastPosition;
            message.readBy.add(sender);
            record.messages.add(message);
            record.synced = true;
            for (MessagePart part : message.parts) {
                PARTS.put(part.getId(), part);
            }
        });
    }

    /**
     * Applies a write under the lock and sends each authenticated client the resulting changes of
     * the message (if any) and of the conversation, as its user sees them.
     */
    private static void mutate(ConversationRecord record, MessageRecord message, Runnable write) {
        synchronized (LOCK) {
            List<LayerClient> clients = new ArrayList<>(CLIENTS);
            String[] users = new String[clients.size()];
            boolean[] conversationBefore = new boolean[clients.size()];
            boolean[] messageBefore = new boolean[clients.size()];
            for (int i = 0; i < clients.size(); i++) {
                users[i] = clients.get(i).currentUserId();
                if (users[i] == null) continue;
                conversationBefore[i] = visible(record, users[i]);
                messageBefore[i] = message != null && visible(message, users[i]);
            }
            write.run();
            for (int i = 0; i < clients.size(); i++) {
                if (users[i] == null) continue;
                LayerClient client = clients.get(i);
                List<LayerChange> changes = new ArrayList<>();
                if (message != null) {
                    LayerChange.Type type = changeType(messageBefore[i], visible(message, users[i]));
                    if (type != null) {
                        changes.add(new LayerChange(type, LayerObject.Type.MESSAGE, new Message(client, message)));
                    }
                }
                LayerChange.Type type = changeType(conversationBefore[i], visible(record, users[i]));
                if (type != null) {
                    changes.add(new LayerChange(type, LayerObject.Type.CONVERSATION, new Conversation(client, record)));
                }
                if (!changes.isEmpty()) client.dispatchChanges(changes);
            }
        }
    }

    private static LayerChange.Type changeType(boolean before, boolean after) {
        if (before && after) return LayerChange.Type.UPDATE;
        if (after) return LayerChange.Type.INSERT;
        if (before) return LayerChange.Type.DELETE;
        return null;
    }

    private static boolean visible(ConversationRecord record, String user) {
        if (record.deleted || CONVERSATIONS.get(record.id) != record || !record.participants.contains(user)) {
            return false;
        }
        if (!record.synced && !record.knownBy.contains(user)) return false;
        if (!record.clearedUpTo.containsKey(user)) return true;
        for (MessageRecord message : record.messages) {
            if (shown(message, user)) return true;
        }
        return false;
    }

    private static boolean visible(MessageRecord message, String user) {
        return message.conversation != null && visible(message.conversation, user) && shown(message, user);
    }

    private static boolean shown(MessageRecord message, String user) {
        Long cleared = message.conversation.clearedUpTo.get(user);
        return !message.deleted && !message.hiddenFor.contains(user)
                && (cleared == null || message.position > cleared);
    }

    /**
     * A stored conversation. Its fields are only touched by LayerServer, under its lock.
     */
    public static final class ConversationRecord {
        private final Uri id = Uri.parse("layer:///conversations/" + UUID.randomUUID());
        private final boolean distinct;
        private final Set<String> participants = new LinkedHashSet<>();
        private final Map<String, String> metadata = new LinkedHashMap<>();
        private final List<MessageRecord> messages = new ArrayList<>();
        /** Users who see the conversation before it is synced: its creator and who looked it up. */
        private final Set<String> knownBy = new HashSet<>();
        /** Per user, the last message position deleted with ALL_MY_DEVICES. */
        private final Map<String, Long> clearedUpTo = new HashMap<>();
        private boolean synced;
        private boolean deleted;

        private ConversationRecord(boolean distinct) {
            this.distinct = distinct;
        }

        public Uri getId() {
            return id;
        }
    }

    /**
     * A stored message; it belongs to no conversation until it is sent.
     */
    public static final class MessageRecord {
        private final Uri id = Uri.parse("layer:///messages/" + UUID.randomUUID());
        private final List<MessagePart> parts;
        private final Set<String> readBy = new HashSet<>();
        private final Set<String> hiddenFor = new HashSet<>();
        private ConversationRecord conversation;
        private String sender;
        private Date sentAt;
        private long position;
        private boolean deleted;

        private MessageRecord(List<MessagePart> parts) {
            this.parts = Collections.unmodifiableList(parts);
        }

        public Uri getId() {
            return id;
        }

        public List<MessagePart> getParts() {
            return parts;
        }

        public ConversationRecord getConversation() {
            synchronized (LOCK) {
                return conversation;
            }
        }

        public Date getSentAt() {
            synchronized (LOCK) {
                return sentAt;
            }
        }
    }
}
