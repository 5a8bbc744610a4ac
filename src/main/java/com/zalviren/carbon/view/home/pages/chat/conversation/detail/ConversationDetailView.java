package com.zalviren.carbon.view.home.pages.chat.conversation.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

/**
 * The conversation detail screen: participants and the notification switch.
 */
public interface ConversationDetailView extends BaseFragmentView {

    /**
     * Shows whether the conversation's pushes are muted.
     */
    void updateConversationMute(boolean isMuted);

    /**
     * The participants, each as a connection (the current user's and strangers' built from the
     * user alone).
     */
    void fillParticipantList(ArrayList<Connection> connectionList);
}
