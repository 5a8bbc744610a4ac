/*
 * Looks up the fragment's views by resource id in the inflated source view and stores them in nine
 * fields of the fragment. unbind nulls those fields and the binding's own reference. The
 * constructor needs the layout to be inflated already, and it runs on the UI thread as @UiThread
 * marks.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds EventLandingFragment's 9 view fields by id. unbind clears them again.
 */
public class EventLandingFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private EventLandingFragment target;

  @UiThread
  public EventLandingFragment_ViewBinding(EventLandingFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.frameWhatsUp = Utils.findRequiredViewAsType(source, R.id.frame_whats_up, "field 'frameWhatsUp'", FrameLayout.class);
    target.frameBanner = Utils.findRequiredViewAsType(source, R.id.frame_banner, "field 'frameBanner'", FrameLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'imageHeader'", ImageView.class);
    target.imageSmall = Utils.findRequiredViewAsType(source, R.id.image_small, "field 'imageSmall'", ImageView.class);
    // The two MultiStateFrameLayout fields come from two distinct ids, multi_state_frame_layout
    // and multi_state_frame_layout_inner, and both must be in the layout.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout_inner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the fields can still be cleared after this.target is set to null.
    EventLandingFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree, so that tree can be
    // collected even while the fragment object lives on.
    target.frameWhatsUp = null;
    target.frameBanner = null;
    target.textTitle = null;
    target.textDate = null;
    target.imageHeader = null;
    target.imageSmall = null;
    target.multiStateFrameLayout = null;
    target.multiStateFrameLayoutInner = null;
    target.viewPopupAnchor = null;
  }
}
