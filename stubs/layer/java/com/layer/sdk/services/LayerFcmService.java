/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.services;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Hands Layer pushes received through FCM to the app: a Layer push is one whose data has a "layer"
 * entry; it is re-broadcast inside the app as ACTION_PUSH with every data entry as a String extra.
 */
public final class LayerFcmService {

    public static final String ACTION_PUSH = "com.layer.sdk.PUSH";

    private LayerFcmService() {
    }

    public static boolean isLayerMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage == null ? null : remoteMessage.getData();
        return data != null && data.containsKey("layer");
    }

    /**
     * Broadcasts a Layer push to the app's own receivers.
     *
     * @return false when the message is not a Layer push
     */
    public static boolean handleMessageReceived(RemoteMessage remoteMessage, Context context) {
        if (!isLayerMessage(remoteMessage)) return false;
        Intent intent = new Intent(ACTION_PUSH).setPackage(context.getPackageName());
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.sendBroadcast(intent);
        return true;
    }
}
