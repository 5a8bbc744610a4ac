package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * A TextView that wraps long text itself, breaking after spaces or hyphens, so the lines come out
 * even (see TextUtilsFrame.setTextWithUniform).
 */
public class UniformTextView extends AppCompatTextView {

    public UniformTextView(Context context) {
        super(context);
    }

    public UniformTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithUniform(CharSequence text) {
        TextUtilsFrame.setTextWithUniform(text, this);
    }
}
