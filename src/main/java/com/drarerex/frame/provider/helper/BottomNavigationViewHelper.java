/*
 * Turns off shifting mode for every item in a bottom navigation bar, then re-applies each item's
 * checked state so the items redraw in the new mode.
 */
package com.drarerex.frame.provider.helper;

import android.annotation.SuppressLint;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewHelper {
    private static final String STAG = "BottomNavigationViewHelper";

    @SuppressLint("RestrictedApi")
    public static void removeShiftMode(BottomNavigationView view) {
        Logger.d(STAG, "removeShiftMode() called with: view = [" + view + "]");
        // Assumes the menu view is the navigation view's first child; any other layout makes this
        // cast throw.
        final BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);

        final int count = menuView.getChildCount();
        for (int i = 0; i < count; i++) {
            final BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            item.setShifting(false);
            // set once again checked value, so view will be updated
            item.setChecked(item.getItemData().isChecked());
        }
    }
}
