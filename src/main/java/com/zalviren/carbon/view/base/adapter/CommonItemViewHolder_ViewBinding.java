package com.zalviren.carbon.view.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds CommonItemViewHolder's imageIcon, textName and imageChevronEnd by id. unbind clears them
 * again.
 */
public class CommonItemViewHolder_ViewBinding implements Unbinder {
  private CommonItemViewHolder target;

  @UiThread
  public CommonItemViewHolder_ViewBinding(CommonItemViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    // image_chevron_end is optional: the field stays null when the layout has no such view.
    target.imageChevronEnd = Utils.findOptionalViewAsType(source, R.id.image_chevron_end, "field 'imageChevronEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonItemViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textName = null;
    target.imageChevronEnd = null;
  }
}
