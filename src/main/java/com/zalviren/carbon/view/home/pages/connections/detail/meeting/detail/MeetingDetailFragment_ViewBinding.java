/*
 * Connects MeetingDetailFragment to its layout: the constructor looks up each required view by id,
 * stores it in the matching fragment field and sends debounced clicks on the cancel text to
 * onCancelMeetingClick. unbind undoes this, clearing the fields and the click listener.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class MeetingDetailFragment_ViewBinding implements Unbinder {
  private MeetingDetailFragment target;

  /**
   * Kept so unbind can remove the click listener it was given.
   */
  private View textCancelMeetingView;

  @UiThread
  public MeetingDetailFragment_ViewBinding(final MeetingDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_meeting_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textMeetingDate = Utils.findRequiredViewAsType(source, R.id.text_meeting_date, "field 'textMeetingDate'", TextView.class);
    target.textMeetingTime = Utils.findRequiredViewAsType(source, R.id.text_meeting_time, "field 'textMeetingTime'", TextView.class);
    target.textMeetingLocation = Utils.findRequiredViewAsType(source, R.id.text_meeting_location, "field 'textMeetingLocation'", TextView.class);
    textCancelMeetingView = Utils.findRequiredView(source, R.id.text_cancel_meeting, "method 'onCancelMeetingClick'");
    // Debouncing ignores a repeat click that arrives right after the first, so a quick double tap
    // shows one confirmation dialog.
    textCancelMeetingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelMeetingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingDetailFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.textTitle = null;
    target.textMeetingDate = null;
    target.textMeetingTime = null;
    target.textMeetingLocation = null;

    textCancelMeetingView.setOnClickListener(null);
    textCancelMeetingView = null;
  }
}
