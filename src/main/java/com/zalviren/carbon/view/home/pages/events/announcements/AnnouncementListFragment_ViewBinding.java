package com.zalviren.carbon.view.home.pages.events.announcements;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds AnnouncementListFragment's recyclerView and multiStateFrameLayout by id. unbind clears them
 * again.
 */
public class AnnouncementListFragment_ViewBinding implements Unbinder {
  private AnnouncementListFragment target;

  @UiThread
  public AnnouncementListFragment_ViewBinding(AnnouncementListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateFrameLayout = null;
  }
}
