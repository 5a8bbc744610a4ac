/*
 * Binds a search toolbar fragment's views by looking each one up by id in the given root view and
 * storing it in the fragment's fields. It also attaches debounced click listeners that forward
 * filter, back and options taps to the fragment's handler methods. The constructor does all the
 * lookups and wiring, and `unbind` undoes them. Each lookup is required, so a layout missing any
 * of these ids fails during construction rather than leaving a null field.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.view.View;
import android.widget.FrameLayout;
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

public class GlobalSearchToolbarFragment_ViewBinding implements Unbinder {
  private GlobalSearchToolbarFragment target;

  /**
   * The three `view7f0b…` fields keep the views that received click listeners, so `unbind` can
   * detach those listeners after the fragment's own fields are cleared.
   */
  private View view7f0b0175;

  private View view7f0b0185;

  private View view7f0b0195;

  @UiThread
  public GlobalSearchToolbarFragment_ViewBinding(final GlobalSearchToolbarFragment target,
      View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayoutGlobal = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_search_global, "field 'multiStateFrameLayoutGlobal'", MultiStateFrameLayout.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_search_global_inner, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerGlobalSearchList = Utils.findRequiredViewAsType(source, R.id.recycler_global_search_list, "field 'recyclerGlobalSearchList'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // The filter image is looked up once and used twice: it is cast into the `imageFilter` field
    // and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.image_filter, "field 'imageFilter' and method 'onImageFilterClick'");
    target.imageFilter = Utils.castView(view, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    view7f0b0185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageFilterClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.frameSearchHistory = Utils.findRequiredViewAsType(source, R.id.frame_search_history, "field 'frameSearchHistory'", FrameLayout.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    target.viewOptionsAnchor = Utils.findRequiredView(source, R.id.view_options_anchor, "field 'viewOptionsAnchor'");
    // The back and options images get only a click listener and no fragment field, so they are
    // reachable afterwards only through `view7f0b0175` and `view7f0b0195`.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    view7f0b0175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_options, "method 'onImageOptionsClick'");
    view7f0b0195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageOptionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchToolbarFragment target = this.target;
    // A second `unbind` throws because `target` was set to null by the first call; clearing it
    // first also makes the guard hold if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutGlobal = null;
    target.multiStateFrameLayout = null;
    target.recyclerGlobalSearchList = null;
    target.textTitle = null;
    target.imageFilter = null;
    target.searchView = null;
    target.frameSearchHistory = null;
    target.viewPopupAnchor = null;
    target.viewOptionsAnchor = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment, which the
    // views could otherwise keep alive after unbinding.
    view7f0b0185.setOnClickListener(null);
    view7f0b0185 = null;
    view7f0b0175.setOnClickListener(null);
    view7f0b0175 = null;
    view7f0b0195.setOnClickListener(null);
    view7f0b0195 = null;
  }
}
