/*
 * Connects WallListFragment's three view fields to the views with matching ids in the given source
 * view, and sets them back to null on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class WallListFragment_ViewBinding implements Unbinder {
  private WallListFragment target;

  @UiThread
  public WallListFragment_ViewBinding(WallListFragment target, View source) {
    this.target = target;

    // Fails when a view with this id is missing or has another type, and names the field in the
    // message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_wall_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_wall_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_wall_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallListFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
