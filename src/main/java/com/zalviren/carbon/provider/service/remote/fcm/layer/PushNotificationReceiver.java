package com.zalviren.carbon.provider.service.remote.fcm.layer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.LayerNotification;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.google.gson.Gson;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.services.LayerFcmService;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.nio.charset.StandardCharsets;

/**
 * Receives the Layer chat pushes that FMS hands to the Layer SDK (LayerFcmService.ACTION_PUSH,
 * whose "layer" extra holds the JSON LayerNotification) and shows one tray notification per
 * conversation. Tapping it opens the splash screen with the extras LayerNotificationHandler reads:
 * "layer" (boolean true) and "conversationId".
 */
public class PushNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "PushNotificationReceiver";

    private static final String LAYER_DATA = "layer";
    private static final String EXTRA_LAYER = "layer";
    private static final String EXTRA_CONVERSATION_ID = "conversationId";
    private static final String MIME_TEXT = "text/plain";

    private static Notifications notifications;

    /**
     * The one Notifications instance of the process.
     */
    public static synchronized Notifications getNotifications(Context context) {
        if (notifications == null) {
            notifications = new Notifications(context.getApplicationContext());
        }
        return notifications;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive() called with: intent = [" + intent + "]");
        Bundle extras = intent.getExtras();
        if (!LayerFcmService.ACTION_PUSH.equals(intent.getAction()) || extras == null) {
            return;
        }
        // FMS has already parsed this JSON for the mute check before handing the push to Layer.
        Gson gson = CarbonApp.getInstance().getAppComponent().gson();
        LayerNotification layerNotification = gson.fromJson(extras.getString(LAYER_DATA), LayerNotification.class);
        String conversationId = layerNotification != null ? layerNotification.getConversationIdentifier() : null;
        if (TextUtilsFrame.isNotEmpty(conversationId)) {
            getNotifications(context).add(conversationId);
        } else {
            Logger.e(TAG, "onReceive: no conversation id in " + extras);
        }
    }

    /**
     * The chat notifications in the tray, one per conversation (tagged with the conversation id),
     * showing the sender and the text of the newest message when the signed-in Layer client sees
     * the conversation.
     */
    public static class Notifications {

        private static final int NOTIFICATION_ID = 1;

        private final Context context;

        Notifications(Context context) {
            this.context = context;
        }

        void add(String conversationId) {
            String title = ResourceHelper.getStringById(R.string.app_name);
            String text = ResourceHelper.getStringById(R.string.push_new_message);

            Message message = getLastMessage(conversationId);
            if (message != null) {
                Identity sender = message.getSender();
                if (sender != null && TextUtilsFrame.isNotEmpty(sender.getDisplayName())) {
                    title = sender.getDisplayName();
                }
                for (MessagePart part : message.getMessageParts()) {
                    if (MIME_TEXT.equals(part.getMimeType()) && part.getData() != null) {
                        text = new String(part.getData(), StandardCharsets.UTF_8);
                        break;
                    }
                }
            }

            Intent splashIntent = new Intent(context, SplashScreenActivity.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            splashIntent.putExtra(EXTRA_LAYER, true);
            splashIntent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
            // One request code per conversation, so each notification keeps its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, conversationId.hashCode(),
                    splashIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    ResourceHelper.getStringById(R.string.default_notification_channel_id))
                    .setSmallIcon(FMS.getNotificationIcon())
                    .setColor(ResourceHelper.getColorIntById(R.color.color_accent))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null) {
                notificationManager.notify(conversationId, NOTIFICATION_ID, builder.build());
            }
        }

        /**
         * Removes the tray notification of this conversation, if any.
         */
        public void clear(Conversation conversation) {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null && conversation != null && conversation.getId() != null) {
                notificationManager.cancel(conversation.getId().toString(), NOTIFICATION_ID);
            }
        }

        /**
         * Null when the Layer client is not signed in or does not see the conversation.
         */
        private Message getLastMessage(String conversationId) {
            LayerClient layerClient = CarbonApp.getInstance().getAppComponent().layerClient();
            Conversation conversation = layerClient.getConversation(Uri.parse(conversationId));
            return conversation != null ? conversation.getLastMessage() : null;
        }

        private NotificationManager getNotificationManager() {
            return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
