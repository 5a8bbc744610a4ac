/*
 * Binds the details fragment's state layout and notification switch to its fields and routes
 * clicks on the report text view to onReportClick, then undoes all three on unbind. Each lookup is
 * required, so a layout lacking one of these ids fails in the constructor.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ConversationDetailFragment_ViewBinding implements Unbinder {
  private ConversationDetailFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View textReportAction;

  @UiThread
  public ConversationDetailFragment_ViewBinding(final ConversationDetailFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_conversation_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.switchChatNotification = Utils.findRequiredViewAsType(source, R.id.switch_chat_notification, "field 'switchChatNotification'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_report_action, "method 'onReportClick'");
    textReportAction = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationDetailFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.switchChatNotification = null;

    textReportAction.setOnClickListener(null);
    textReportAction = null;
  }
}
