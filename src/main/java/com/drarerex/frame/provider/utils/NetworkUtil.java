/*
 * Answers whether the app has a connected active network, using the application instance so
 * callers need no context.
 */
package com.drarerex.frame.provider.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarerex.frame.core.FrameApp;

/**
 * Connectivity check through the application context.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) FrameApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
