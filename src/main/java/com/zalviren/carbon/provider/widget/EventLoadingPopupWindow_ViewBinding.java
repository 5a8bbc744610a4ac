package com.zalviren.carbon.provider.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds EventLoadingPopupWindow's imageEvent, progressBarLoading, buttonCancel and textTitle by id.
 * unbind clears them again.
 */
public class EventLoadingPopupWindow_ViewBinding implements Unbinder {
  private EventLoadingPopupWindow target;

  @UiThread
  public EventLoadingPopupWindow_ViewBinding(EventLoadingPopupWindow target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.imageEvent = Utils.findRequiredViewAsType(source, R.id.image_event, "field 'imageEvent'", ImageView.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressBarLoading'", ProgressBar.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventLoadingPopupWindow target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageEvent = null;
    target.progressBarLoading = null;
    target.buttonCancel = null;
    target.textTitle = null;
  }
}
