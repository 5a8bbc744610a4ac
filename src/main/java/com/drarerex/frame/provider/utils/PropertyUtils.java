package com.drarerex.frame.provider.utils;

import android.content.Context;

import com.drarerex.frame.provider.helper.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads values from properties files in the app's assets.
 */
public final class PropertyUtils {

    private static final String TAG = "PropertyUtils";

    private PropertyUtils() {
    }

    /**
     * @return the value, or null when the file or the key is missing
     */
    public static String getValueForKey(Context context, String fileName, String key) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(inputStream);
            return properties.getProperty(key);
        } catch (IOException e) {
            Logger.e(TAG, "getValueForKey: " + fileName, e);
            return null;
        }
    }
}
