package com.zalviren.carbon.provider.helper;

import android.content.Context;
import android.location.LocationManager;

import com.drarerex.frame.core.FrameApp;

/**
 * Shake checks: whether the device can give a location fix, and whether another user's shake
 * happened close enough to the user's own to be suggested.
 */
public class ShakerHelper {

    /**
     * Two shakes at most this far apart are "at the same time".
     */
    private static final long SUGGESTED_WINDOW_MILLIS = 60 * 1000L;

    private ShakerHelper() {
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) FrameApp.getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * @param nowUtc    the moment of the user's own shake in epoch seconds (what
     *                  DateHelper.getNowMillis gives)
     * @param shakeTime the other user's shake in epoch milliseconds (Shaker.getShakeTime)
     */
    public static boolean isSuggested(long nowUtc, long shakeTime) {
        return Math.abs(nowUtc * 1000L - shakeTime) <= SUGGESTED_WINDOW_MILLIS;
    }
}
