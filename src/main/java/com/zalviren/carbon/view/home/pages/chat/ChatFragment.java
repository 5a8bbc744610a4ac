package com.zalviren.carbon.view.home.pages.chat;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragment;

/**
 * The chat tab of the home screen: the conversation list of NewChatFragment, whose presenter also
 * opens the conversations that other screens and pushes ask for. HomeActivity refreshes it each
 * time the tab is selected.
 */
public class ChatFragment extends NewChatFragment {

    /**
     * Connects or authenticates the Layer client when it is not ready yet; otherwise re-reads the
     * conversations for the empty or content state. The list itself follows Layer's change events.
     */
    public void refreshConversationList() {
        Logger.d(TAG, "refreshConversationList() called");
        if (conversationsList == null || layerClient == null) {
            // The view is not created yet, or already gone.
            return;
        }
        if (!layerClient.isConnected()) {
            layerClient.connect();
        } else if (!layerClient.isAuthenticated()) {
            layerClient.authenticate();
        } else {
            checkForUnreadConversations();
        }
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ChatFragment> {

        @Override
        protected Class<ChatFragment> initClass() {
            return ChatFragment.class;
        }
    }
}
