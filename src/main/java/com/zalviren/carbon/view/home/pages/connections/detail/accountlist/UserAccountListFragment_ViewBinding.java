/*
 * Finds the accounts tab's state layout and list by id in the inflated view and assigns them to
 * the fragment. A missing id or a wrong view type throws while binding. unbind clears both fields
 * and throws if it is called a second time.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the accounts tab's state layout and list; unbind clears them.
 */
public class UserAccountListFragment_ViewBinding implements Unbinder {
  private UserAccountListFragment target;

  @UiThread
  public UserAccountListFragment_ViewBinding(UserAccountListFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_connection_detail_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connection_detail_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
  }
}
