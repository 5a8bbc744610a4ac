/*
 * Looks up the five views of the conversation screen in the inflated layout and stores them in the
 * fragment's fields, then clears them again on unbind. Each lookup is required, so the constructor
 * fails if an id is missing or its view has another type, and unbind may run only once per
 * binding.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.layer.atlas.AtlasAddressBar;
import com.layer.atlas.AtlasHistoricMessagesFetchLayout;
import com.layer.atlas.AtlasMessageComposer;
import com.layer.atlas.AtlasMessagesRecyclerView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ConversationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks this binding as cleared.
   */
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view cannot be cast; the quoted text names the field in
    // that error message.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_message_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.atlasAddressBar = Utils.findRequiredViewAsType(source, R.id.conversation_launcher, "field 'atlasAddressBar'", AtlasAddressBar.class);
    target.atlasHistoricMessagesFetchLayout = Utils.findRequiredViewAsType(source, R.id.historic_sync_layout, "field 'atlasHistoricMessagesFetchLayout'", AtlasHistoricMessagesFetchLayout.class);
    target.atlasMessagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.messages_list, "field 'atlasMessagesRecyclerView'", AtlasMessagesRecyclerView.class);
    target.atlasMessageComposer = Utils.findRequiredViewAsType(source, R.id.message_composer, "field 'atlasMessageComposer'", AtlasMessageComposer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.atlasAddressBar = null;
    target.atlasHistoricMessagesFetchLayout = null;
    target.atlasMessagesRecyclerView = null;
    target.atlasMessageComposer = null;
  }
}
