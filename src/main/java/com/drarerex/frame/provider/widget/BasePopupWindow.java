package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * PopupWindow base: the subclass names its layout, which it inflates and sets as content, and
 * its size (a pixel size or a ViewGroup.LayoutParams constant), which is applied here.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected final String TAG = getClass().getSimpleName();

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(initPopupWidth());
        setHeight(initPopupHeight());
    }

    @LayoutRes
    protected abstract int initLayoutId();

    protected abstract int initPopupWidth();

    protected abstract int initPopupHeight();
}
