package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * BottomNavigationView with a dot badge per item. addBadge and removeBadge take the item's
 * position in the menu (0 is the first tab), as the callers pass it; removeBadge therefore
 * replaces the superclass's by-id form. Positions outside the menu are ignored.
 */
public class FrameBottomNavigationView extends BottomNavigationView {

    public FrameBottomNavigationView(Context context) {
        super(context);
    }

    public FrameBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addBadge(int position) {
        Menu menu = getMenu();
        if (position >= 0 && position < menu.size()) {
            getOrCreateBadge(menu.getItem(position).getItemId()).setVisible(true);
        }
    }

    @Override
    public void removeBadge(int position) {
        Menu menu = getMenu();
        if (position >= 0 && position < menu.size()) {
            super.removeBadge(menu.getItem(position).getItemId());
        }
    }
}
