package com.zalviren.carbon.view.home.pages.chat.conversation;

import com.layer.sdk.messaging.Conversation;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the conversation screen: meeting proposals and answers.
 */
public interface ConversationPresenter extends BaseFragmentPresenter<ConversationView> {

    /**
     * Opens the proposal form for the other participant of the conversation.
     */
    void proposeMeeting(Conversation conversation);

    void respondMeeting(long meetingId, boolean isAccepted);
}
