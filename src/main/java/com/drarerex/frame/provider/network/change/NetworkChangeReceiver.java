/*
 * Listens for connectivity-change broadcasts, using the filter from getFilter. When NetworkUtil
 * reports no connected network, it shows the no-connection snackbar through the app's dialog
 * manager.
 */
package com.drarerex.frame.provider.network.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.utils.NetworkUtil;

/**
 * Tells the user, on the current screen, when the connection is lost.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @SuppressWarnings("deprecation")
    public static IntentFilter getFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are never read; the state is queried again, so a broadcast for a
        // regained connection shows nothing.
        if (!NetworkUtil.isOnline()) {
            FrameApp.getInstance().getDialogManager().showSnackbar(R.string.error_no_connection);
        }
    }
}
