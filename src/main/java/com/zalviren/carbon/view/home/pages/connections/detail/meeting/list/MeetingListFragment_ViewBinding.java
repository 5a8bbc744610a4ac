/*
 * Looks up the meetings tab's state layout and RecyclerView by id in the inflated view, puts them
 * into the fragment's fields, and sets those fields back to null on unbind. Because
 * findRequiredViewAsType throws on a missing or wrongly typed view, the layout must contain both
 * ids.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the meetings tab's state layout and list; unbind clears them.
 */
public class MeetingListFragment_ViewBinding implements Unbinder {
  private MeetingListFragment target;

  @UiThread
  public MeetingListFragment_ViewBinding(MeetingListFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_connection_detail_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connection_detail_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
  }
}
