/*
 * Binds the fragment's view fields for ButterKnife. The constructor looks up each required view by
 * id in the source view and stores it, cast to its type, into the matching field of the target;
 * unbind clears those fields and can run only once.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.widget.RatingRowView;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class CustomDetailToolbarFragment_ViewBinding implements Unbinder {
  private CustomDetailToolbarFragment target;

  @UiThread
  public CustomDetailToolbarFragment_ViewBinding(CustomDetailToolbarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or has the wrong type, and names the
    // field in the message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_custom_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'imageItem'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'textName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.item_info, "field 'textInfo'", TextView.class);
    target.textTrack = Utils.findRequiredViewAsType(source, R.id.item_track, "field 'textTrack'", TextView.class);
    target.linearItemDescription = Utils.findRequiredViewAsType(source, R.id.linear_item_description, "field 'linearItemDescription'", LinearLayout.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", DescriptionView.class);
    target.ratingRowView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingRowView'", RatingRowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDetailToolbarFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its view references after the view is gone.
    target.multiStateFrameLayout = null;
    target.imageItem = null;
    target.textName = null;
    target.textInfo = null;
    target.textTrack = null;
    target.linearItemDescription = null;
    target.descriptionView = null;
    target.ratingRowView = null;
  }
}
