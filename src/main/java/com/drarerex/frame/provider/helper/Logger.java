package com.drarerex.frame.provider.helper;

import android.util.Log;

/**
 * Static front of android.util.Log, so every framework and app class logs the same way.
 */
public final class Logger {

    private Logger() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Debug logging for calls made very often, such as binding list rows: at verbose level.
     */
    public static void dS(String tag, String message) {
        Log.v(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
