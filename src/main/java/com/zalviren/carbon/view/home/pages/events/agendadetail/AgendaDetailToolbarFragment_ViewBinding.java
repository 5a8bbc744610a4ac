/*
 * Connects AgendaDetailToolbarFragment's four annotated view fields to the views of its layout and
 * clears them again on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AgendaDetailToolbarFragment_ViewBinding implements Unbinder {
  private AgendaDetailToolbarFragment target;

  @UiThread
  public AgendaDetailToolbarFragment_ViewBinding(AgendaDetailToolbarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_agenda_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_agenda_detail, "field 'tabLayout'", TabLayout.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'viewPagerTabs'", DynamicViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaDetailToolbarFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the unbound views.
    target.multiStateFrameLayout = null;
    target.textTitle = null;
    target.tabLayout = null;
    target.viewPagerTabs = null;
  }
}
