package com.zalviren.carbon.view.home.pages.events.agenda;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.widget.HorizontalDateView;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds AgendaToolbarFragment's horizontalDateView, viewPagerTabs, multiStateFrameLayout,
 * tabLayoutAgenda and viewPopupAnchor by id. unbind clears them again.
 */
public class AgendaToolbarFragment_ViewBinding implements Unbinder {
  private AgendaToolbarFragment target;

  @UiThread
  public AgendaToolbarFragment_ViewBinding(AgendaToolbarFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.horizontalDateView = Utils.findRequiredViewAsType(source, R.id.horizontalDateView, "field 'horizontalDateView'", HorizontalDateView.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.viewPagerTabs, "field 'viewPagerTabs'", DynamicViewPager.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.tabLayoutAgenda = Utils.findRequiredViewAsType(source, R.id.tabLayoutAgenda, "field 'tabLayoutAgenda'", TabLayout.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.viewPopupAnchor, "field 'viewPopupAnchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaToolbarFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalDateView = null;
    target.viewPagerTabs = null;
    target.multiStateFrameLayout = null;
    target.tabLayoutAgenda = null;
    target.viewPopupAnchor = null;
  }
}
