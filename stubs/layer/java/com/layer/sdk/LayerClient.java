/*
 * Stand-in for the Layer Android SDK (com.layer.sdk): an in-memory chat service shared by every
 * LayerClient in the JVM (see LayerServer). Written for this project's callers.
 *
 * Identity token format: "layer-identity:<nonce>:<userId>".
 * authenticate() issues a fresh nonce through onAuthenticationChallenge(client, nonce); the app asks
 * its back end for a token and passes it to answerAuthenticationChallenge(token). The token is
 * accepted when its nonce equals the client's last challenge and the user id (everything after the
 * second ':') is not empty; the client is then authenticated as that user id. Any other token ends
 * the challenge with onAuthenticationError.
 */
package com.layer.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.layer.sdk.changes.LayerChange;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.exceptions.LayerConversationException;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.listeners.LayerTypingIndicatorListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.ConversationOptions;
import com.layer.sdk.messaging.Identity;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * One app's connection to the in-memory Layer service. Connecting, the authentication challenge and
 * every listener callback are asynchronous and run on the main Looper. Conversations and messages
 * are read and written through LayerServer, so clients authenticated as different users in the same
 * JVM talk to each other.
 */
public class LayerClient {

    static final String TOKEN_PREFIX = "layer-identity:";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ListenerList<LayerConnectionListener> connectionListeners = new ListenerList<>();
    private final ListenerList<LayerAuthenticationListener> authenticationListeners = new ListenerList<>();
    private final ListenerList<LayerChangeEventListener> eventListeners = new ListenerList<>();
    private final ListenerList<LayerTypingIndicatorListener> typingListeners = new ListenerList<>();

    private volatile boolean connected;
    private volatile String userId;
    private volatile String pendingNonce;

    private LayerClient() {
    }

    /**
     * Nothing to set up in memory; kept because the app calls it before newInstance.
     */
    public static void applicationCreated(Application application) {
    }

    /**
     * Creates a client and attaches it to the in-memory service. The app id and the options do not
     * matter in memory: there is one service and no push registration.
     */
    public static LayerClient newInstance(Context context, String appId, Options options) {
        LayerClient client = new LayerClient();
        LayerServer.attach(client);
        return client;
    }

    /**
     * Nothing to do: every part lives in memory, so every part is always downloaded.
     */
    public void setAutoDownloadMimeTypes(Set<String> mimeTypes) {
    }

    /**
     * Nothing to do: every part lives in memory, so every part is always downloaded.
     */
    public void setAutoDownloadSizeThreshold(long sizeThreshold) {
    }

    // ---- connection ----

    /**
     * Connects on the main Looper and then calls onConnectionConnected; does nothing when already
     * connected.
     */
    public void connect() {
        mainHandler.post(() -> {
            if (connected) return;
            connected = true;
            for (LayerConnectionListener listener : connectionListeners.snapshot()) {
                listener.onConnectionConnected(this);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    // ---- authentication ----

    /**
     * Starts a challenge: a new nonce goes to onAuthenticationChallenge. Not connected gives
     * onAuthenticationError; already authenticated does nothing.
     */
    public void authenticate() {
        if (!connected) {
            postAuthenticationError(new LayerException("Cannot authenticate: the client is not connected"));
            return;
        }
        if (userId != null) return;
        final String nonce = UUID.randomUUID().toString();
        pendingNonce = nonce;
        mainHandler.post(() -> {
            for (LayerAuthenticationListener listener : authenticationListeners.snapshot()) {
                listener.onAuthenticationChallenge(this, nonce);
            }
        });
    }

    /**
     * Checks the token against the last challenge (format at the top of this file), then
     * authenticates as its user id: onAuthenticated, followed by a change event inserting the
     * conversations this user can see.
     */
    public void answerAuthenticationChallenge(String identityToken) {
        String nonce = pendingNonce;
        String tokenUserId = null;
        if (identityToken != null && identityToken.startsWith(TOKEN_PREFIX) && nonce != null) {
            String rest = identityToken.substring(TOKEN_PREFIX.length());
            int colon = rest.indexOf(':');
            if (colon > 0 && rest.substring(0, colon).equals(nonce) && colon + 1 < rest.length()) {
                tokenUserId = rest.substring(colon + 1);
            }
        }
        if (tokenUserId == null) {
            postAuthenticationError(new LayerException("Identity token does not answer the last challenge"));
            return;
        }
        pendingNonce = null;
        userId = tokenUserId;
        LayerServer.identity(tokenUserId);
        final String authenticatedId = tokenUserId;
        mainHandler.post(() -> {
            for (LayerAuthenticationListener listener : authenticationListeners.snapshot()) {
                listener.onAuthenticated(this, authenticatedId);
            }
        });
        LayerServer.syncAuthenticatedUser(this);
    }

    public boolean isAuthenticated() {
        return userId != null;
    }

    /**
     * The identity of the authenticated user, or null.
     */
    public Identity getAuthenticatedUser() {
        String id = userId;
        return id == null ? null : LayerServer.identity(id);
    }

    /**
     * Drops the authenticated user and calls onDeauthenticated; does nothing when not authenticated.
     */
    public void deauthenticate() {
        pendingNonce = null;
        if (userId == null) return;
        userId = null;
        mainHandler.post(() -> {
            for (LayerAuthenticationListener listener : authenticationListeners.snapshot()) {
                listener.onDeauthenticated(this);
            }
        });
    }

    private void postAuthenticationError(final LayerException e) {
        mainHandler.post(() -> {
            for (LayerAuthenticationListener listener : authenticationListeners.snapshot()) {
                listener.onAuthenticationError(this, e);
            }
        });
    }

    // ---- listeners ----

    public void registerConnectionListener(LayerConnectionListener listener) {
        connectionListeners.add(listener, false);
    }

    public void unregisterConnectionListener(LayerConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.add(listener, false);
    }

    public void unregisterAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.remove(listener);
    }

    /**
     * A LayerChangeEventListener.Weak is held through a weak reference.
     */
    public void registerEventListener(LayerChangeEventListener listener) {
        eventListeners.add(listener, listener instanceof LayerChangeEventListener.Weak);
    }

    public void unregisterEventListener(LayerChangeEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * A LayerTypingIndicatorListener.Weak is held through a weak reference.
     */
    public void registerTypingIndicator(LayerTypingIndicatorListener listener) {
        typingListeners.add(listener, listener instanceof LayerTypingIndicatorListener.Weak);
    }

    public void unregisterTypingIndicator(LayerTypingIndicatorListener listener) {
        typingListeners.remove(listener);
    }

    // ---- conversations and messages ----

    /**
     * The conversations the authenticated user can see, oldest first; empty when not authenticated.
     */
    public List<Conversation> getConversations() {
        return LayerServer.conversations(this);
    }

    /**
     * The conversation with this id if the authenticated user can see it, else null.
     */
    public Conversation getConversation(Uri id) {
        return LayerServer.conversation(this, id);
    }

    /**
     * Creates a conversation between the authenticated user and the given identities. With
     * distinct(true), an existing distinct conversation with the same participants is not
     * duplicated: LayerConversationException carries it instead.
     *
     * @throws IllegalStateException when not authenticated
     */
    public Conversation newConversation(ConversationOptions options, Set<Identity> participants)
            throws LayerConversationException {
        Set<String> ids = new HashSet<>();
        for (Identity identity : participants) {
            ids.add(identity.getUserId());
        }
        return LayerServer.newConversation(this, options == null || options.isDistinct(), ids);
    }

    /**
     * A distinct conversation between the authenticated user and these user ids (see
     * newConversation).
     */
    public Conversation newConversationWithUserIds(String... userIds) throws LayerConversationException {
        return LayerServer.newConversation(this, true, new HashSet<>(Arrays.asList(userIds)));
    }

    /**
     * The messages of the conversation that the authenticated user can see, oldest first.
     */
    public List<Message> getMessages(Conversation conversation) {
        return LayerServer.messages(this, conversation);
    }

    public MessagePart newMessagePart(String mimeType, byte[] data) {
        return new MessagePart(mimeType, data);
    }

    /**
     * A message that is not sent yet; Conversation.send sends it.
     */
    public Message newMessage(MessagePart... parts) {
        return LayerServer.newMessage(this, Arrays.asList(parts));
    }

    /**
     * A part of a sent message by its id, or null.
     */
    public MessagePart getMessagePart(Uri id) {
        return LayerServer.messagePart(id);
    }

    // ---- called by LayerServer ----

    String currentUserId() {
        return userId;
    }

    void dispatchChanges(final List<LayerChange> changes) {
        mainHandler.post(() -> {
            LayerChangeEvent event = new LayerChangeEvent(changes);
            for (LayerChangeEventListener listener : eventListeners.snapshot()) {
                listener.onChangeEvent(event);
            }
        });
    }

    void dispatchTyping(final Conversation conversation, final Identity identity,
                        final LayerTypingIndicatorListener.TypingIndicator indicator) {
        mainHandler.post(() -> {
            for (LayerTypingIndicatorListener listener : typingListeners.snapshot()) {
                listener.onTypingIndicator(this, conversation, identity, indicator);
            }
        });
    }

    /**
     * How a delete reaches other devices: ALL_PARTICIPANTS removes the object for everyone,
     * ALL_MY_DEVICES hides it from the authenticated user only.
     */
    public enum DeletionMode {
        ALL_PARTICIPANTS,
        ALL_MY_DEVICES
    }

    /**
     * Client options. They are all push settings, which do not apply: the in-memory service sends
     * no pushes.
     */
    public static class Options {

        public Options useFirebaseCloudMessaging(boolean useFirebaseCloudMessaging) {
            return this;
        }

        public Options broadcastPushInForeground(boolean broadcastPushInForeground) {
            return this;
        }

        public Options alternateFcmSenderId(String senderId) {
            return this;
        }
    }
}
