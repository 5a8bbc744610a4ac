package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds BadgeViewHolder's textBadge by id. unbind clears it again.
 */
public class BadgeViewHolder_ViewBinding implements Unbinder {
  private BadgeViewHolder target;

  @UiThread
  public BadgeViewHolder_ViewBinding(BadgeViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.textBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'textBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBadge = null;
  }
}
