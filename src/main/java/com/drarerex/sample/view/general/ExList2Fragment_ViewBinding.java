/*
 * Binds ExList2Fragment's title text and multi-state layout fields by id from the given root view;
 * unbind clears them and may run only once.
 */
package com.drarerex.sample.view.general;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Looks up ExList2Fragment's title and multi-state layout by id. unbind clears both.
 */
public class ExList2Fragment_ViewBinding implements Unbinder {
  private ExList2Fragment target;

  @UiThread
  public ExList2Fragment_ViewBinding(ExList2Fragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent from the root
    // or its view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExList2Fragment target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.multiStateFrameLayout = null;
  }
}
