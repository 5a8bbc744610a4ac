package com.zalviren.carbon.view.home.pages.events.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds BannersFragment's recyclerBannerList and multiStateFrameLayoutBanner by id. unbind clears
 * them again.
 */
public class BannersFragment_ViewBinding implements Unbinder {
  private BannersFragment target;

  @UiThread
  public BannersFragment_ViewBinding(BannersFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.recyclerBannerList = Utils.findRequiredViewAsType(source, R.id.recyclerBannerList, "field 'recyclerBannerList'", RecyclerView.class);
    target.multiStateFrameLayoutBanner = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutBanner, "field 'multiStateFrameLayoutBanner'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannersFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBannerList = null;
    target.multiStateFrameLayoutBanner = null;
  }
}
