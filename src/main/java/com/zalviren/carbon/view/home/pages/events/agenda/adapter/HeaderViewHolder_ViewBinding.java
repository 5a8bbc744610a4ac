package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds HeaderViewHolder's textHeader by id. unbind clears it again.
 */
public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    // 2131428262 is the literal id written in the annotation; res/values/public.xml pins it to
    // text_header.
    target.textHeader = Utils.findRequiredViewAsType(source, 2131428262, "field 'textHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
  }
}
