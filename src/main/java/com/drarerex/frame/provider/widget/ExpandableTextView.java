package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows at most COLLAPSED_MAX_LINES lines, ending with an ellipsis, and toggles
 * between that and the full text when tapped. New text starts collapsed.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_MAX_LINES = 3;

    private boolean isExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_MAX_LINES);
        setOnClickListener(v -> {
            isExpanded = !isExpanded;
            setMaxLines(isExpanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES);
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (isExpanded) {
            isExpanded = false;
            setMaxLines(COLLAPSED_MAX_LINES);
        }
    }
}
