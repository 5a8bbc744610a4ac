package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import androidx.annotation.Nullable;

import com.layer.sdk.messaging.Conversation;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the conversation detail screen.
 */
public interface ConversationDetailPresenter extends BaseFragmentPresenter<ConversationDetailView> {

    /**
     * Loads the mute state and the participants of the conversation.
     */
    void executeConversationDetail(@Nullable Conversation conversation);

    void updateMuteStatus(Conversation conversation, boolean isMuted);
}
