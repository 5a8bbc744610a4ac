/*
 * Looks up the events-together tab's state layout and RecyclerView in the inflated view by id,
 * stores them in the fragment's fields, and clears those fields on unbind. It must run after the
 * layout is inflated, because findRequiredViewAsType throws when a view is missing or has the
 * wrong type.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the "events together" tab's state layout and list; unbind clears them.
 */
public class TogetherEventListFragment_ViewBinding implements Unbinder {
  private TogetherEventListFragment target;

  @UiThread
  public TogetherEventListFragment_ViewBinding(TogetherEventListFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_connection_detail_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connection_detail_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherEventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so any later unbind throws at the check
    // above.
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
  }
}
