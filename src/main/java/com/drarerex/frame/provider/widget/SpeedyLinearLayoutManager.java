package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition runs at a set speed: millisecondsPerInch is the
 * time to scroll one inch (the platform default is 25, so larger is slower).
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    private final float millisecondsPerInch;

    public SpeedyLinearLayoutManager(Context context, int orientation, float millisecondsPerInch) {
        super(context, orientation, false);
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
