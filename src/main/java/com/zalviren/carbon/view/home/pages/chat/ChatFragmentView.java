/*
 * Lets the chat presenter open a conversation's messages and have the tab re-check its unread
 * conversations.
 */
package com.zalviren.carbon.view.home.pages.chat;

import com.layer.sdk.messaging.Conversation;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The chat tab: the conversation list.
 */
public interface ChatFragmentView extends BaseFragmentView {

    void openMessages(Conversation conversation);

    void checkForUnreadConversations();
}
