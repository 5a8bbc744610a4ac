/*
 * Binds NewChatFragment's layout views to its fields and sends taps on the add button to
 * onFabAddClick, then undoes both in unbind. The constructor looks up each view by id and fails if
 * a required view is missing or of the wrong type. unbind clears the fields and the listener, and
 * a second call throws because target is already null.
 */
package com.zalviren.carbon.view.home.pages.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.layer.atlas.AtlasConversationsRecyclerView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class NewChatFragment_ViewBinding implements Unbinder {
  private NewChatFragment target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View view7f09009b;

  @UiThread
  public NewChatFragment_ViewBinding(final NewChatFragment target, View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_chat, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.conversationsList = Utils.findRequiredViewAsType(source, R.id.atlas_conversation_list, "field 'conversationsList'", AtlasConversationsRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "method 'onFabAddClick'");
    view7f09009b = view;
    // Repeated quick taps are debounced, so a double tap starts participant selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.conversationsList = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
