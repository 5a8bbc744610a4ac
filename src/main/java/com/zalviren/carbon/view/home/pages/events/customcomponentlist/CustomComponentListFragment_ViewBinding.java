/*
 * Connects CustomComponentListFragment's @BindView fields and back button to the views under a
 * given root through ButterKnife. The constructor looks up each id and fails if a required view is
 * missing or, for typed fields, of the wrong type. unbind clears every field and the back
 * listener, and a second call throws.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class CustomComponentListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so it also records whether the binding is still live.
   */
  private CustomComponentListFragment target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View imageBackView;

  @UiThread
  public CustomComponentListFragment_ViewBinding(final CustomComponentListFragment target,
      View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_custom_component_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_custom_list, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_custom_component_list_inner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    imageBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its reset runs on the
    // main thread, so a quick double tap calls onImageBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomComponentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call.
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.textTitle = null;
    target.imageFilter = null;
    target.searchView = null;
    target.multiStateFrameLayoutInner = null;
    target.viewPopupAnchor = null;

    // Detaching the listener stops the back view from holding a reference to target after
    // unbinding.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
