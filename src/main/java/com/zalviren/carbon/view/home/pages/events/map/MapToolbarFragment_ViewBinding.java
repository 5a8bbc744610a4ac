package com.zalviren.carbon.view.home.pages.events.map;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds MapToolbarFragment's webView, spinnerMap and multiStateFrameLayout by id. unbind clears
 * them again.
 */
public class MapToolbarFragment_ViewBinding implements Unbinder {
  private MapToolbarFragment target;

  @UiThread
  public MapToolbarFragment_ViewBinding(MapToolbarFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.spinnerMap = Utils.findRequiredViewAsType(source, R.id.spinner_map, "field 'spinnerMap'", Spinner.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapToolbarFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.spinnerMap = null;
    target.multiStateFrameLayout = null;
  }
}
