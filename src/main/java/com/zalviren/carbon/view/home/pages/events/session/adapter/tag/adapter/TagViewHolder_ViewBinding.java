package com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds TagViewHolder's textTag by id. unbind clears it again.
 */
public class TagViewHolder_ViewBinding implements Unbinder {
  private TagViewHolder target;

  @UiThread
  public TagViewHolder_ViewBinding(TagViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.textTag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'textTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTag = null;
  }
}
