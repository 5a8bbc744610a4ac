package com.zalviren.carbon.view.home.pages.shake.list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder_ViewBinding;

/**
 * Binds ShakerSponsorViewHolder's textCategory and textInfo by id, after the CommonItemViewHolder
 * binding has filled the inherited fields. unbind clears them again.
 */
public class ShakerSponsorViewHolder_ViewBinding extends CommonItemViewHolder_ViewBinding {
  private ShakerSponsorViewHolder target;

  @UiThread
  public ShakerSponsorViewHolder_ViewBinding(ShakerSponsorViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ShakerSponsorViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCategory = null;
    target.textInfo = null;

    super.unbind();
  }
}
