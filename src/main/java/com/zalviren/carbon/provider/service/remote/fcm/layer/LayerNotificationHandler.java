/*
 * Turns push-notification extras into an immutable pair of conversation and message ids, or null
 * when the extras don't describe a layer notification. fromIntent hands the intent's extras to
 * fromBundle, the only caller of the private constructor, so every instance comes from a bundle
 * that passed its checks.
 */
package com.zalviren.carbon.provider.service.remote.fcm.layer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class LayerNotificationHandler {

    public static final String TAG = "LayerNotificationHandler";

    private final String conversationId;

    private final String messageId;

    private LayerNotificationHandler(final String conversationId, final String messageId) {
        Logger.d(TAG, "LayerNotificationHandler() called with: conversationId = [" + conversationId + "], messageId = [" + messageId + "]");

        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Nullable
    public static LayerNotificationHandler fromIntent(final Intent intent) {
        // getExtras returns null when the intent has no extras, and fromBundle then returns null.
        final Bundle bundle = intent.getExtras();

        return fromBundle(bundle);
    }

    @Nullable
    public static LayerNotificationHandler fromBundle(final Bundle extras) {
        Logger.d(TAG, "fromBundle() called with: extras = [" + extras + "]");

        if (extras != null) {
            final boolean isLayer = extras.getBoolean("layer", false);
            final String conversationId = extras.getString("conversationId", "");
            // The message id is not checked, so a handler may carry an empty message id.
            final String messageId = extras.getString("messageId", "");
            if (isLayer && TextUtilsFrame.isNotEmpty(conversationId)) {
                return new LayerNotificationHandler(conversationId, messageId);
            }
        }
        return null;
    }
}
