package com.zalviren.carbon.view.home.pages.chat;

import com.zalviren.carbon.model.event.OpenConversationForIdEvent;
import com.zalviren.carbon.model.event.OpenConversationForParticipantIdEvent;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationActivity;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * Opens the conversation screen when another screen or a push asks the chat tab for a
 * conversation, by its Layer id or by the other participant's user id.
 */
public class ChatFragmentPresenterImpl extends BaseToolbarFragmentPresenterImpl<ChatFragmentView>
        implements ChatFragmentPresenter {

    private boolean isViewActivityValid() {
        return view != null && view.getBaseActivity() != null && !view.getBaseActivity().isFinishing();
    }

    @Subscribe
    public void handleOpenConversationForIdEvent(OpenConversationForIdEvent openConversationForIdEvent) {
        Logger.d(TAG, "handleOpenConversationForIdEvent() called with: openConversationForIdEvent = [" + openConversationForIdEvent + "]");
        if (isViewActivityValid()) {
            new ConversationActivity.Builder()
                    .conversationId(openConversationForIdEvent.getConversationId())
                    .start(view.getBaseActivity());
        }
    }

    /**
     * ConversationFragment finds the existing one-to-one conversation with the user or creates it.
     */
    @Subscribe
    public void handleOpenConversationForParticipantIdEvent(OpenConversationForParticipantIdEvent openConversationForParticipantIdEvent) {
        Logger.d(TAG, "handleOpenConversationForParticipantIdEvent() called with: openConversationForParticipantIdEvent = [" + openConversationForParticipantIdEvent + "]");
        if (isViewActivityValid()) {
            new ConversationActivity.Builder()
                    .participantId(openConversationForParticipantIdEvent.getParticipantId())
                    .start(view.getBaseActivity());
        }
    }
}
