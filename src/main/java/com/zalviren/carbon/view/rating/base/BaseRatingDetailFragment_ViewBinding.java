/*
 * Connects the rating detail fragment to its layout. The constructor looks up each widget by id,
 * stores it in the fragment's fields, and attaches click listeners that call onSubmitClick and
 * onBackClick. unbind later clears those fields and listeners. The two click views are also kept
 * here so that unbind can detach their listeners.
 */
package com.zalviren.carbon.view.rating.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class BaseRatingDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private BaseRatingDetailFragment target;

  private View textSubmitView;

  private View textBackView;

  @UiThread
  public BaseRatingDetailFragment_ViewBinding(BaseRatingDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so the layout and the fields must stay in step.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
    target.linearReview = Utils.findRequiredViewAsType(source, R.id.linear_review, "field 'linearReview'", LinearLayout.class);
    target.editReview = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editReview'", EditText.class);
    target.linearRateAnonymously = Utils.findRequiredViewAsType(source, R.id.linear_rate_anonymously, "field 'linearRateAnonymously'", LinearLayout.class);
    target.switchRateAnonymously = Utils.findRequiredViewAsType(source, R.id.switch_rate_anonymously, "field 'switchRateAnonymously'", Switch.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_rating_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    // The submit view serves both as the textSubmit field and as the click source, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.text_submit, "field 'textSubmit' and method 'onSubmitClick'");
    target.textSubmit = Utils.castView(view, R.id.text_submit, "field 'textSubmit'", TextView.class);
    textSubmitView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The back view is only given a click handler and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.text_back, "method 'onBackClick'");
    textBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRatingDetailFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.linearReview = null;
    target.editReview = null;
    target.linearRateAnonymously = null;
    target.switchRateAnonymously = null;
    target.multiStateFrameLayout = null;
    target.textSubmit = null;

    // Removing the listeners stops the views from holding a path back to the fragment through the
    // click handlers.
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
    textBackView.setOnClickListener(null);
    textBackView = null;
  }
}
