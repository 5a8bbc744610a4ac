package com.zalviren.carbon.view.home.pages.events.wall.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds CommentListFragment's recyclerView and multiStateFrameLayout by id. unbind clears them
 * again.
 */
public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  @UiThread
  public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_main, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateFrameLayout = null;
  }
}
