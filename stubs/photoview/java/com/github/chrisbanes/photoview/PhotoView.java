/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, not served by the registry): an
 * ImageView that reports single taps to an OnViewTapListener with the tap position, written for
 * this project's callers. It does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onViewTapListener != null) {
            onViewTapListener.onViewTap(this, event.getX(), event.getY());
        }
        return true;
    }
}
