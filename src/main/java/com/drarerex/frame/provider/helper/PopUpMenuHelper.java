/*
 * Inflates a menu resource into a popup tied to an anchor view and shows it at once. The anchor's
 * own context is used to build the popup.
 */
package com.drarerex.frame.provider.helper;

import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.MenuRes;

/**
 * Shows a PopupMenu anchored to a view.
 */
public class PopUpMenuHelper {

    public static void showPopUpMenu(View anchor, @MenuRes int menuResId,
                                     PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.getMenuInflater().inflate(menuResId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
        popupMenu.show();
    }
}
