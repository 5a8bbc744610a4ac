/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.util;

/**
 * Atlas logging under the "LayerAtlas" tag.
 */
public final class Log {

    private static final String TAG = "LayerAtlas";

    private Log() {
    }

    public static boolean isLoggable(int level) {
        return android.util.Log.isLoggable(TAG, level);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
