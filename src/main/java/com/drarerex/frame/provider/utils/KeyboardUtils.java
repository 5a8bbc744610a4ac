package com.drarerex.frame.provider.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * Hides the keyboard opened for the activity's focused view, if any.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        hideSoftKeyboard(activity, focused != null ? focused : activity.getWindow().getDecorView());
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager manager = getInputMethodManager(context);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showSoftKeyboard(Activity activity, View view) {
        InputMethodManager manager = getInputMethodManager(activity);
        if (manager != null && view != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
