/*
 * The constructor looks up each view by id in the inflated layout and assigns it to the fragment's
 * fields. It then routes taps on the message and meeting texts to the fragment's handlers. Every
 * lookup is required, so a layout that lacks one of these ids, or holds the wrong view type, fails
 * when binding rather than later. A binding can be cleared only once.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the connection page's views and its two action clicks; unbind reverses both.
 */
public class ConnectionDetailToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private ConnectionDetailToolbarFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View textMessageActionView;

  private View textMeetingActionView;

  @UiThread
  public ConnectionDetailToolbarFragment_ViewBinding(final ConnectionDetailToolbarFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_connection_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_connection_detail, "field 'tabLayout'", TabLayout.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'viewPagerTabs'", DynamicViewPager.class);
    textMessageActionView = Utils.findRequiredView(source, R.id.text_message_action, "method 'onMessageClick'");
    // DebouncingOnClickListener drops taps that arrive before the main thread runs the re-enable
    // it posts after a handled click, so a quick double tap calls onMessageClick once.
    textMessageActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    textMeetingActionView = Utils.findRequiredView(source, R.id.text_meeting_action, "method 'onMeetingClick'");
    textMeetingActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeetingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionDetailToolbarFragment target = this.target;
    // The target is cleared first, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.imageAvatar = null;
    target.textFullName = null;
    target.textInfo = null;
    target.textLocation = null;
    target.tabLayout = null;
    target.viewPagerTabs = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer reach it.
    textMessageActionView.setOnClickListener(null);
    textMessageActionView = null;
    textMeetingActionView.setOnClickListener(null);
    textMeetingActionView = null;
  }
}
