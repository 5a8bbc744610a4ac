package com.zalviren.carbon.view.home.pages.chat.conversation;

import androidx.annotation.Nullable;

import com.layer.sdk.messaging.Conversation;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The conversation screen: messages, composer and the meeting proposal form.
 */
public interface ConversationView extends BaseFragmentView {

    /**
     * Marks the meeting as answered in the conversation's metadata.
     */
    void respondMeeting(long meetingId, boolean isAccepted);

    /**
     * Looks the conversation up again and shows it.
     */
    void initConversation();

    /**
     * Opens the proposal form for a meeting with the user.
     */
    void addProposeMeetingFragment(long targetId, String timezone);

    @Nullable
    Conversation getCurrentConversation();

    void onNavigationClick();
}
