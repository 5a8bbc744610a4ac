// Stand-in for Firebase Cloud Messaging's service base, written for this project's callers: a
// Service whose callbacks the app overrides; messages are handed to onMessageReceived by whoever
// delivers them (a test, standing in for the message server).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
