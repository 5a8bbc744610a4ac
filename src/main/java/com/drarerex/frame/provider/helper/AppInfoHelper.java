package com.drarerex.frame.provider.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

import com.drarerex.frame.core.FrameApp;

/**
 * Facts about the device the app runs on.
 */
public class AppInfoHelper {

    /**
     * Whether the device's natural orientation (rotation 0) is portrait, as on phones. It is
     * worked out from the current rotation and orientation: portrait at 0° or 180°, or landscape
     * at 90° or 270°, means a portrait device.
     */
    public static boolean isDefaultOrientationPortrait() {
        Context context = FrameApp.getInstance();
        int orientation = context.getResources().getConfiguration().orientation;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        boolean isRotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        return isRotated == isLandscape;
    }
}
