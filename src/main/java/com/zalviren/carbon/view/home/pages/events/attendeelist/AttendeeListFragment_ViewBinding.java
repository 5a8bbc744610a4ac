/*
 * Binds the attendee list fragment's views. The base binding runs first, then each required view
 * is looked up by id and stored in the fragment's fields. It also wires debounced click handlers
 * from the sort and back views to the fragment's methods. unbind reverses this: it clears the
 * fields and click listeners, then calls the base unbind.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_ViewBinding;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AttendeeListFragment_ViewBinding extends BaseAttendeeListFragment_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private AttendeeListFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View imageSortView;

  private View imageBackView;

  @UiThread
  public AttendeeListFragment_ViewBinding(AttendeeListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type, so a broken
    // layout fails at bind time.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_attendee_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_attendee_list, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_sort, "field 'imageSort' and method 'onImageSortClick'");
    target.imageSort = Utils.castView(view, R.id.image_sort, "field 'imageSort'", ImageView.class);
    imageSortView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageSortClick();
      }
    });
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_attendee_list_inner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    // The back view is bound only for its click handler; it has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AttendeeListFragment target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.textTitle = null;
    target.imageSort = null;
    target.imageFilter = null;
    target.searchView = null;
    target.multiStateFrameLayoutInner = null;
    target.viewPopupAnchor = null;

    // Removing the listeners stops these views from keeping a reference to the fragment.
    imageSortView.setOnClickListener(null);
    imageSortView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;

    super.unbind();
  }
}
