/*
 * Builds the loading, loading-more, error and no-data views in code in its constructor, then adds
 * them after the layout's own children once inflation ends. Any child that is not one of those
 * four counts as content. setViewState keeps the state and switches every child's visibility from
 * it. The retry and help buttons report through listeners that are set on the frame.
 */
package com.drarerex.frame.view.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;

/**
 * Frame that shows its content or one of the loading, error and no-data states over it. States:
 * 0 content, 1 error (with a retry button and an optional help action), 2 loading (with a
 * "loading" line), 3 loading
 * more (content stays, a progress bar shows at the bottom), 4 no data (with an optional icon and
 * help action). The children given in the layout are the content.
 */
public class MultiStateFrameLayout extends FrameLayout {

    /**
     * Values for setViewState; any other value hides the content and every state view.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_LOADING_MORE = 3;
    public static final int STATE_NO_DATA = 4;

    private final LinearLayout layoutLoading;
    private final ProgressBar progressLoadingMore;
    private final LinearLayout layoutError;
    private final TextView textError;
    private final Button buttonErrorSupport;
    private final LinearLayout layoutNoData;
    private final ImageView imageNoData;
    private final TextView textNoData;
    private final Button buttonNoDataSupport;
    /**
     * Starts as content; a state set before inflation finishes is applied again in
     * onFinishInflate.
     */
    private int viewState = STATE_CONTENT;
    private RetryListener retryListener;

    public MultiStateFrameLayout(Context context) {
        // onFinishInflate runs only when the frame is inflated from XML, so only then are the
        // state views added to the frame.
        this(context, null);
    }

    public MultiStateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutLoading = newStateLayout(context);
        layoutLoading.addView(new ProgressBar(context));
        newText(context, layoutLoading, R.string.loading);
        // This bar is not wrapped in a state layout; it is added alone at the frame's bottom so
        // the content stays visible above it.
        progressLoadingMore = new ProgressBar(context);

        layoutError = newStateLayout(context);
        textError = newText(context, layoutError, R.string.error);
        Button buttonRetry = newButton(context, layoutError, R.string.retry);
        // The listener is read at click time, so setRetryListener may be called at any point; with
        // none set, a click does nothing.
        buttonRetry.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        // Whether this button shows is decided in setViewState from whether it has a click
        // listener.
        buttonErrorSupport = newButton(context, layoutError, R.string.help);

        layoutNoData = newStateLayout(context);
        imageNoData = new ImageView(context);
        // Hidden until setNoDataIcon gives an icon.
        imageNoData.setVisibility(GONE);
        layoutNoData.addView(imageNoData);
        textNoData = newText(context, layoutNoData, R.string.no_data);
        buttonNoDataSupport = newButton(context, layoutNoData, R.string.help);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so these views draw above the content. The final
        // setViewState applies the stored state to the full child list.
        addView(layoutLoading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progressLoadingMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(layoutError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(layoutNoData, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setViewState(viewState);
    }

    private static LinearLayout newStateLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = ResourceHelper.getDimensionPixelSizeById(R.dimen.margin_medium);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    private static TextView newText(Context context, LinearLayout parent, @StringRes int textRes) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(textRes);
        parent.addView(textView);
        return textView;
    }

    private static Button newButton(Context context, LinearLayout parent, @StringRes int textRes) {
        Button button = new Button(context);
        button.setText(textRes);
        // Wrap-content keeps the button at its text's width instead of stretching across the
        // column.
        parent.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * The content children are shown in the content and loading-more states only.
     */
    public void setViewState(int viewState) {
        // Before onFinishInflate the state views are not children yet; their visibility is still
        // set here and set again there.
        this.viewState = viewState;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            // Children are told apart by identity, so a child added later with addView also counts
            // as content.
            if (child != layoutLoading && child != progressLoadingMore && child != layoutError && child != layoutNoData) {
                // INVISIBLE rather than GONE keeps the content measured and laid out, so it keeps
                // its place while a state view covers it.
                child.setVisibility(viewState == STATE_CONTENT || viewState == STATE_LOADING_MORE ? VISIBLE : INVISIBLE);
            }
        }
        layoutLoading.setVisibility(viewState == STATE_LOADING ? VISIBLE : GONE);
        progressLoadingMore.setVisibility(viewState == STATE_LOADING_MORE ? VISIBLE : GONE);
        layoutError.setVisibility(viewState == STATE_ERROR ? VISIBLE : GONE);
        layoutNoData.setVisibility(viewState == STATE_NO_DATA ? VISIBLE : GONE);
        // A help button shows whenever it has a listener, but it is only seen with its own state
        // layout. A listener set later takes effect at the next setViewState call.
        buttonErrorSupport.setVisibility(buttonErrorSupport.hasOnClickListeners() ? VISIBLE : GONE);
        buttonNoDataSupport.setVisibility(buttonNoDataSupport.hasOnClickListeners() ? VISIBLE : GONE);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setSupportActionListenerOnError(View.OnClickListener listener) {
        // Passing null removes the listener, so the button hides at the next setViewState.
        buttonErrorSupport.setOnClickListener(listener);
    }

    public void setSupportActionListenerOnNoData(View.OnClickListener listener) {
        buttonNoDataSupport.setOnClickListener(listener);
    }

    public void setErrorText(String text) {
        textError.setText(text);
    }

    public void setErrorText(@StringRes int textRes) {
        textError.setText(textRes);
    }

    public void setNoDataText(String text) {
        textNoData.setText(text);
    }

    public void setNoDataText(@StringRes int textRes) {
        textNoData.setText(textRes);
    }

    /**
     * @param iconRes the icon over the no-data text, or -1 for none
     */
    public void setNoDataIcon(@DrawableRes int iconRes) {
        // -1 hides the icon; any other value is loaded as a drawable resource and shown.
        if (iconRes == -1) {
            imageNoData.setVisibility(GONE);
        } else {
            imageNoData.setImageResource(iconRes);
            imageNoData.setVisibility(VISIBLE);
        }
    }

    public void setErrorTintColorResId(@ColorRes int colorRes) {
        // The color resource is resolved to a color int, and a single-color ColorStateList gives
        // the text that color in every state.
        textError.setTextColor(ColorStateList.valueOf(ResourceHelper.getColorIntById(colorRes)));
    }

    /**
     * Told when the retry button of the error state is clicked.
     */
    public interface RetryListener {
        /**
         * Runs from the retry button's click listener on the UI thread.
         */
        void onRetry();
    }
}
