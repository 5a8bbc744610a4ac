/*
 * Wires the overview fragment's view fields and its two click handlers to views found in a layout,
 * using ButterKnife's Utils helpers, and releases all of it in unbind.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class EventOverviewFragment_ViewBinding implements Unbinder {
  private EventOverviewFragment target;

  /**
   * The views that carry click listeners are kept so unbind can detach those listeners.
   */
  private View buttonJoinView;
  private View relativeLocationView;

  @UiThread
  public EventOverviewFragment_ViewBinding(final EventOverviewFragment target, View source) {
    this.target = target;

    // Each lookup fails fast when the id is missing or the view has the wrong type; the
    // description string names the field or method in that error. button_join is bound both as a
    // field and as a click target.
    View view;
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_event_overview, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageEventHeader = Utils.findRequiredViewAsType(source, R.id.image_event_header, "field 'imageEventHeader'", ImageView.class);
    target.imageEventSmall = Utils.findRequiredViewAsType(source, R.id.image_event_small, "field 'imageEventSmall'", ImageView.class);
    target.textEventTitle = Utils.findRequiredViewAsType(source, R.id.text_event_title, "field 'textEventTitle'", TextView.class);
    target.textEventDate = Utils.findRequiredViewAsType(source, R.id.text_event_date, "field 'textEventDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_join, "field 'buttonJoin' and method 'onButtonJoinClick'");
    target.buttonJoin = Utils.castView(view, R.id.button_join, "field 'buttonJoin'", Button.class);
    buttonJoinView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onButtonJoinClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonJoinClick();
      }
    });
    target.textEventPlaceName = Utils.findRequiredViewAsType(source, R.id.text_event_place_name, "field 'textEventPlaceName'", TextView.class);
    target.textEventPlaceAddress = Utils.findRequiredViewAsType(source, R.id.text_event_place_address, "field 'textEventPlaceAddress'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", DescriptionView.class);
    // relative_location has no field, only a click handler, so only the view reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.relative_location, "method 'onRelativeLocationClick'");
    relativeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLocationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventOverviewFragment target = this.target;
    // A second unbind throws, because target is cleared first. After that, the fields are nulled
    // and both listeners detached so the fragment no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.imageEventHeader = null;
    target.imageEventSmall = null;
    target.textEventTitle = null;
    target.textEventDate = null;
    target.buttonJoin = null;
    target.textEventPlaceName = null;
    target.textEventPlaceAddress = null;
    target.descriptionView = null;

    buttonJoinView.setOnClickListener(null);
    buttonJoinView = null;
    relativeLocationView.setOnClickListener(null);
    relativeLocationView = null;
  }
}
