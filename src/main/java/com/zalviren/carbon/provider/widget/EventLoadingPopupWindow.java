/*
 * Shows a full-screen loading popup for an event and fills it from EventProgress updates that
 * callers send through the setter returned by getOnAsyncSetter. Showing it with showAsDropDown
 * registers the window on the event bus. Any real dismissal unregisters it and then forwards to
 * the caller's dismiss listener. The public dismiss() does nothing, so close(), which the cancel
 * button also calls, is the path that hides the window. The title and image are taken from the
 * event until they hold a non-empty value, while every update sets the progress bar's maximum and
 * position on the current activity's UI thread.
 */
package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.BasePopupWindow;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

public class EventLoadingPopupWindow extends BasePopupWindow {

    @BindView(R.id.image_event)
    protected ImageView imageEvent;
    @BindView(R.id.progress_loading)
    protected ProgressBar progressBarLoading;

    @BindView(R.id.button_cancel)
    protected Button buttonCancel;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    /**
     * Receives true when the cancel button is pressed.
     */
    private final OnAsyncSetter onCancelSetter;
    /**
     * Bus obtained from the presenter base; the window registers in showAsDropDown and unregisters
     * in the internal dismiss listener.
     */
    private final EventBusManager eventBusManager;

    /**
     * Once these hold non-empty values, later updates no longer overwrite the title or reload the
     * image.
     */
    private String eventTitle;
    private String imageUrl;

    /**
     * Caller's dismiss listener, kept separately because the real PopupWindow listener is reserved
     * for unregistering from the bus.
     */
    private PopupWindow.OnDismissListener inputOnDismissListener;
    /**
     * Update sink handed out by getOnAsyncSetter; it drops an update when there is no current
     * activity or that activity is finishing.
     */
    private final OnAsyncSetter<EventProgress> onAsyncSetter;

    public EventLoadingPopupWindow(Context context, final OnAsyncSetter onCancelSetter,
                                   boolean hideButton) {
        super(context);

        this.onCancelSetter = onCancelSetter;
        this.eventBusManager = BasePresenterImpl.getEventBusManager();

        // Inflating and binding must come first, because setProgressHeightScale and the button
        // setup below use the bound views.
        View view = LayoutInflater.from(context).inflate(initLayoutId(), null);
        this.setContentView(view);
        ButterKnife.bind(this, view);

        // Set the background drawable of popupWindow to the `Transparent`
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        // Scales the progress bar's height from a dimen resource.
        setProgressHeightScale();

        // With hideButton the cancel button is INVISIBLE rather than GONE, so it still takes up
        // its place in the layout.
        if (!hideButton) {
            buttonCancel.setVisibility(View.VISIBLE);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller is told about the cancel before the window closes, and close() is
                    // used because dismiss() does nothing.
                    onCancelSetter.onBooleanResult(true);
                    EventLoadingPopupWindow.this.close();
                }
            });
        } else {
            buttonCancel.setVisibility(View.INVISIBLE);
        }

        // unregister from the event bus on dismiss
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the register call in showAsDropDown, so a dismissed window stops
                // receiving bus events.
                eventBusManager.unregister(EventLoadingPopupWindow.this);

                if (inputOnDismissListener != null) {
                    inputOnDismissListener.onDismiss();
                }
            }
        });
        this.onAsyncSetter = new OnAsyncSetter<EventProgress>() {
            @Override
            public void onObjectResult(final EventProgress eventProgress) {
                Logger.d(TAG, "onObjectResult() called with: eventProgress = [" + eventProgress + "]");
                try {
                    // View changes are posted to the current activity's UI thread; with no live
                    // activity the update is dropped.
                    Activity currentActivity = CarbonApp.getInstance().getActivityManager().getCurrentActivity();
                    if (currentActivity == null || currentActivity.isFinishing()) {
                        return;
                    }
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Event event = eventProgress.getEvent();
                            if (event != null) {
                                // These fields are filled only while empty, so the first non-empty
                                // event name and picture URL stay for the rest of the loading.
                                if (!TextUtilsFrame.isNotEmpty(eventTitle)) {
                                    eventTitle = event.getName();
                                    textTitle.setText(ResourceHelper.getStringById(R.string.loading_page_message, eventTitle));
                                }
                                if (!TextUtilsFrame.isNotEmpty(imageUrl)) {
                                    imageUrl = event.getPictureUrl();
                                    GlideProvider.loadUrl(getContentView().getContext(),
                                            imageUrl,
                                            imageEvent,
                                            RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                                            GlideProvider.getRoundedCornerWithBorderRequestOption());
                                }
                            }
                            // The maximum is set before the position so the index is measured
                            // against the current total; for example, total 10 and index 4 fills
                            // 40% of the bar.
                            progressBarLoading.setMax(eventProgress.getTotal());
                            progressBarLoading.setProgress(eventProgress.getIndex());
                        }
                    });
                } catch (Exception e) {
                    // Any failure while posting the update is logged, and that update is lost.
                    Logger.e(TAG, "onObjectResult: ", e);
                }
            }
        };
    }

    /**
     * Reads a float from a dimen resource through TypedValue and scales the bar vertically by it;
     * a value of 2.0 draws the bar at twice its height.
     */
    private void setProgressHeightScale() {
        TypedValue typedValue = new TypedValue();
        ResourceHelper.getResources().getValue(R.dimen.event_load_progress_height, typedValue, true);
        float progressHeightScale = typedValue.getFloat();

        progressBarLoading.setScaleY(progressHeightScale);
    }

    /**
     * Stores the listener instead of replacing the internal one, which calls it after
     * unregistering from the bus.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.inputOnDismissListener = onDismissListener;
    }

    @Override
    @LayoutRes
    protected int initLayoutId() {
        return R.layout.layout_event_loading;
    }

    @Override
    protected int initPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int initPopupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void dismiss() {
        // Does nothing, so any dismiss() call leaves the window showing; close() is the path that
        // hides it.
        Logger.d(TAG, "dismiss() called and overridden with empty block");
    }

    public void close() {
        // Calls the superclass dismiss, bypassing this class's no-op override.
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        // Registering after the window is shown means bus events reach it only while it is
        // displayed, and only this show method registers.
        eventBusManager.register(this);
    }

    /**
     * Callers send EventProgress updates to the popup through this setter.
     */
    public OnAsyncSetter<EventProgress> getOnAsyncSetter() {
        return onAsyncSetter;
    }
}
