package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds RandomSponsorViewHolder's imageSponsor, textHeader and textInfo by id. unbind clears them
 * again.
 */
public class RandomSponsorViewHolder_ViewBinding implements Unbinder {
  private RandomSponsorViewHolder target;

  @UiThread
  public RandomSponsorViewHolder_ViewBinding(RandomSponsorViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.imageSponsor = Utils.findRequiredViewAsType(source, R.id.image_sponsor, "field 'imageSponsor'", ImageView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomSponsorViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSponsor = null;
    target.textHeader = null;
    target.textInfo = null;
  }
}
