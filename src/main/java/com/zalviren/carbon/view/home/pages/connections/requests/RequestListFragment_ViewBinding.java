package com.zalviren.carbon.view.home.pages.connections.requests;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds RequestListFragment's recyclerView, swipeRefreshLayout and multiStateFrameLayout by id.
 * unbind clears them again.
 */
public class RequestListFragment_ViewBinding implements Unbinder {
  private RequestListFragment target;

  @UiThread
  public RequestListFragment_ViewBinding(RequestListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateFrameLayout = null;
  }
}
