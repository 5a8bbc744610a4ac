package com.zalviren.carbon.provider.service.remote.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.helper.Logger;

/**
 * Receives, while the home screen is open, the app's own push messages that FMS re-broadcasts
 * locally. Parsing the message stores the connection, announcement or post it carries, and the
 * home tab the message belongs to gets a badge unless it is the tab on screen: types 1 and 2
 * (connections) mark tab 1, types 3 to 6 (announcements and wall posts of an event) mark tab 0.
 */
public class FCMBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "FCMBroadcastReceiver";

    /**
     * Action of the local broadcast FMS sends for each push message it does not hand to Intercom
     * or Layer.
     */
    public static final String FILTER_NAME = "com.zalviren.carbon.FCM_MESSAGE";

    public static final IntentFilter FILTER = new IntentFilter(FILTER_NAME);

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive() called with: intent = [" + intent + "]");
        if (!FILTER_NAME.equals(intent.getAction())) {
            return;
        }
        SocioNotificationHandler handler = SocioNotificationHandler.fromIntent(intent);
        if (handler == null) {
            Logger.d(TAG, "onReceive: not an app notification");
            return;
        }
        int tab = getTab(handler.getType());
        HomeActivity homeActivity = HomeActivity.getInstance();
        if (tab >= 0 && homeActivity != null && homeActivity.getHomePageItemId() != tab) {
            homeActivity.enableBadge(tab, true);
        }
    }

    /**
     * The home tab a notification type belongs to, or -1 for none.
     */
    private static int getTab(int type) {
        switch (type) {
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
            case 5:
            case 6:
                return 0;
            default:
                return -1;
        }
    }
}
