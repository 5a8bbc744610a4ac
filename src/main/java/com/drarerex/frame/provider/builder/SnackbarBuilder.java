package com.drarerex.frame.provider.builder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * Builds and shows a Snackbar, applying gravity, colors, line limit and text size to its view. -1
 * in a color, line or size field leaves that property as Snackbar sets it.
 */
public class SnackbarBuilder {

    protected final String TAG = getClass().getSimpleName();

    /**
     * LENGTH_LONG unless length() sets another Snackbar duration constant or a time in
     * milliseconds.
     */
    private int length = Snackbar.LENGTH_LONG;
    private View parentLayout;
    private String message;
    private String actionText;
    private View.OnClickListener actionClickListener;
    @ColorRes
    private int actionTextColor = -1;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER;
    @ColorRes
    private int messageTextColor = R.color.snackbar_message_text_color;
    @ColorRes
    private int backgroundColor = R.color.snackbar_background_color;
    /**
     * Up to 7 lines are shown before the message is cut. -1 keeps the Snackbar default.
     */
    private int maxLines = 7;
    @DimenRes
    private int textSizeRes = R.dimen.text_size_regular;

    /**
     * Add the layout to the snackbar
     *
     * @param parentLayout the view to display
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder parentLayout(View parentLayout) {
        this.parentLayout = parentLayout;
        return this;
    }

    /**
     * Set the message text
     *
     * @param message the text appearing in the snackbar
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder message(String message) {
        this.message = message;
        return this;
    }

    /**
     * Set the action to a string
     *
     * @param actionText the text to set to the action button
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder action(String actionText) {
        this.actionText = actionText;
        return this;
    }

    /**
     * Set the action click listener
     *
     * @param actionClickListener the action listener for the event
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder actionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
        return this;
    }

    /**
     * Set the length of the snackbar
     *
     * @param length the length of the snackbar -2 Snackbar.LENGTH_INDEFINITE, -1 Snackbar.LENGTH_SHORT, 0 Snackbar.LENGTH_LONG
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder length(int length) {
        this.length = length;
        return this;
    }

    /**
     * Set the text of the action button to a color
     *
     * @param actionTextColor the text color
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder actionTextColor(@ColorRes int actionTextColor) {
        this.actionTextColor = actionTextColor;
        return this;
    }

    /**
     * Set the gravity of the snackbar
     *
     * @param gravity the gravity of the snackbar
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Set the message text color
     *
     * @param messageTextColor the text color
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder messageTextColor(@ColorRes int messageTextColor) {
        this.messageTextColor = messageTextColor;
        return this;
    }

    /**
     * Set the number of lines the message can occupy
     *
     * @param maxLines the number of line the message can reach
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder maxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    /**
     * Set the color of the snackbar background
     *
     * @param backgroundColor the color of the snackbar background
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder backgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Set the size of the snackbar message
     *
     * @param textSizeRes the size of the message text
     * @return the SnackbarBuilder
     */
    public SnackbarBuilder textSizeRes(@DimenRes int textSizeRes) {
        this.textSizeRes = textSizeRes;
        return this;
    }

    /**
     * Show the actual Snackbar
     *
     * @param appCompatActivity the activity owner
     */
    public synchronized void show(AppCompatActivity appCompatActivity) {
        BreadcrumbHelper.d(TAG, "show() called with: appCompatActivity = [" + appCompatActivity + "]");
        if (appCompatActivity == null) {
            return;
        }

        // Stored in the field, so later calls on this builder reuse this activity's content view.
        if (parentLayout == null) {
            parentLayout = appCompatActivity.findViewById(android.R.id.content);
        }

        final Snackbar snackbar = Snackbar.make(parentLayout, message, length);

        final View view = snackbar.getView();
        // Gravity is applied only when the snackbar view's params are FrameLayout.LayoutParams.
        // That depends on the container Snackbar.make finds from parentLayout.
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = gravity;
            view.setLayoutParams(params);
        }

        // Both text and listener are needed; either one alone adds no action button.
        if (TextUtilsFrame.isNotEmpty(actionText) && (actionClickListener != null)) {
            snackbar.setAction(actionText, actionClickListener);
        }

        if (actionTextColor != -1) {
            snackbar.setActionTextColor(ResourceHelper.getColorIntById(actionTextColor));
        }

        final TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);

        if (textView != null) {
            // messageTextColor also gates the message background. With -1 the text keeps its own
            // background, while the snackbar view still gets backgroundColor below.
            if (messageTextColor != -1) {
                textView.setTextColor(ResourceHelper.getColorIntById(messageTextColor));
                if (backgroundColor != -1) {
                    textView.setBackgroundColor(ResourceHelper.getColorIntById(backgroundColor));
                }
            }

            if (maxLines != -1) {
                textView.setMaxLines(maxLines);
            }

            if (textSizeRes != -1) {
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being
                // scaled again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSizeById(textSizeRes));
            }
        }

        //set the color for the snackbar background
        if (backgroundColor != -1) {
            view.setBackgroundColor(ResourceHelper.getColorIntById(backgroundColor));
        }

        snackbar.show();
    }
}
