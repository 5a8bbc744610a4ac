/*
 * Static lookups of strings, plurals, colours, drawables, dimensions and other values through the
 * instance held by FrameApp. Each call reads FrameApp.getInstance(), so it only works once the
 * application's onCreate has set that instance.
 */
package com.drarerex.frame.provider.helper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.core.FrameApp;

/**
 * Resource access through the application, for classes that hold no Context.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static Resources getResources() {
        // Texts come in the locale last applied to the application's resources, such as by
        // LocaleManager.
        return FrameApp.getInstance().getResources();
    }

    public static String getPackageName() {
        return FrameApp.getInstance().getPackageName();
    }

    public static String getStringById(@StringRes int id) {
        return getResources().getString(id);
    }

    public static String getStringById(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static String getQuantityString(@PluralsRes int id, int quantity, Object... formatArgs) {
        // The quantity only picks the plural form by the locale's rules and is not added to
        // formatArgs, so pass it there too if the text shows the number.
        return getResources().getQuantityString(id, quantity, formatArgs);
    }

    public static String[] getStringArrayById(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }

    public static int getColorIntById(@ColorRes int id) {
        return ContextCompat.getColor(FrameApp.getInstance(), id);
    }

    /**
     * @return the colour as "#aarrggbb"
     */
    public static String getColorByIdAsString(@ColorRes int id) {
        // %x prints the int as unsigned hex and 08 pads it, so opaque red 0xFFFF0000 gives
        // "#ffff0000" and 0x80 gives "#00000080".
        return String.format("#%08x", getColorIntById(id));
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(FrameApp.getInstance(), id);
    }

    /**
     * @return the id of the drawable with that name, or 0 when there is none
     */
    @DrawableRes
    public static int getDrawableResByString(String name) {
        // The lookup is by name at run time, so a misspelt name yields 0 rather than a build
        // error.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    public static int getDimensionPixelSizeById(@DimenRes int id) {
        // The size is converted to pixels for the current density and rounded, and a nonzero size
        // gives at least one pixel.
        return getResources().getDimensionPixelSize(id);
    }

    public static boolean getBooleanById(@BoolRes int id) {
        return getResources().getBoolean(id);
    }

    public static int getIntegerById(@IntegerRes int id) {
        return getResources().getInteger(id);
    }
}
