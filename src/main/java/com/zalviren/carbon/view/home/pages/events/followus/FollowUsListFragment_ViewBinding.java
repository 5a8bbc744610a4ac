package com.zalviren.carbon.view.home.pages.events.followus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds FollowUsListFragment's recyclerView and multiStateFrameLayout by id. unbind clears them
 * again.
 */
public class FollowUsListFragment_ViewBinding implements Unbinder {
  private FollowUsListFragment target;

  @UiThread
  public FollowUsListFragment_ViewBinding(FollowUsListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    // 2131428071 is the literal id written in the annotation; res/values/public.xml pins it to
    // recycler_follow_us_list.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131428071, "field 'recyclerView'", RecyclerView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUsListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateFrameLayout = null;
  }
}
