/*
 * Binds the fragment's annotated view fields to the views found by id under the given source view,
 * and clears them again on unbind. Each lookup is required, so Butter Knife throws if an id is
 * missing or the view has the wrong type.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ConnectionsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ConnectionsFragment target;

  @UiThread
  public ConnectionsFragment_ViewBinding(ConnectionsFragment target, View source) {
    this.target = target;

    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.imageNotification = Utils.findRequiredViewAsType(source, R.id.image_notification, "field 'imageNotification'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_connection_list_inner, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connection_list, "field 'recyclerView'", RecyclerView.class);
    // The popup anchor is looked up as a plain View, with no type check.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionsFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed views.
    target.imageFilter = null;
    target.imageNotification = null;
    target.searchView = null;
    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.viewPopupAnchor = null;
  }
}
