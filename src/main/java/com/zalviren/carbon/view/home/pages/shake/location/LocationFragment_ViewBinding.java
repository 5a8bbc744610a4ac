package com.zalviren.carbon.view.home.pages.shake.location;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds LocationFragment's multiStateFrameLayout and swipeRefreshLayout by id. unbind clears them
 * again.
 */
public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  @UiThread
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.swipeRefreshLayout = null;
  }
}
