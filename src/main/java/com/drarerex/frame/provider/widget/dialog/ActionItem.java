package com.drarerex.frame.provider.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * One action row of a dialog or bottom sheet: its text (a string, or else a string resource),
 * text color, caps and click listener. A tap closes the container first and then runs the
 * listener, so the listener may open the container again.
 */
public class ActionItem {

    /**
     * Receives the text of the edit field of an AlertDialogBuilder dialog.
     */
    public interface OnEditTextInputPostListener {
        /**
         * The text when the positive button is pressed.
         */
        void OnEditTextInputPost(String input);

        /**
         * The whole text after each edit.
         */
        default void OnEditTextInputChange(String input) {
        }
    }

    private String text;
    @StringRes
    private int textResId;
    @ColorRes
    private int textColorResId;
    private boolean isAllCaps;
    private View.OnClickListener onClickListener;

    public void setText(String text) {
        this.text = text;
    }

    public void setTextResId(@StringRes int textResId) {
        this.textResId = textResId;
    }

    public void setTextColorResId(@ColorRes int textColorResId) {
        this.textColorResId = textColorResId;
    }

    public void setAllCaps(boolean allCaps) {
        isAllCaps = allCaps;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * An item with neither text nor text resource has nothing to show.
     */
    public boolean hasText() {
        return TextUtilsFrame.isNotEmpty(text) || textResId != 0;
    }

    /**
     * Inflates the row into parent. A tap runs onDismiss, then this item's listener.
     */
    public void addRow(ViewGroup parent, Runnable onDismiss) {
        TextView row = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_action_item, parent, false);
        row.setText(TextUtilsFrame.isNotEmpty(text) ? text : ResourceHelper.getStringById(textResId));
        if (textColorResId != 0) {
            row.setTextColor(ResourceHelper.getColorIntById(textColorResId));
        }
        row.setAllCaps(isAllCaps);
        row.setOnClickListener(v -> {
            onDismiss.run();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        parent.addView(row);
    }
}
