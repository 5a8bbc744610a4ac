/*
 * Binds two views of an ExListFragment from a root view and later clears them, with ids taken from
 * the frame module's R class rather than the sample module's.
 */
package com.drarerex.sample.view.general.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Looks up ExListFragment's title and multi-state layout by id. unbind clears both.
 */
public class ExListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw IllegalStateException.
   */
  private ExListFragment target;

  @UiThread
  public ExListFragment_ViewBinding(ExListFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // so a layout mismatch fails here, at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.multiStateFrameLayout = null;
  }
}
