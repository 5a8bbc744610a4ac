package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds BaseAttendeeListFragment's multiStateFrameLayout and recyclerView by id. unbind clears them
 * again. Every attendee-style list layout must carry both ids, since subclass bindings run this one
 * first.
 */
public class BaseAttendeeListFragment_ViewBinding implements Unbinder {
  private BaseAttendeeListFragment target;

  @UiThread
  public BaseAttendeeListFragment_ViewBinding(BaseAttendeeListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_attendee_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_attendee_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAttendeeListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
  }
}
