/*
 * Declares the chat screens that Dagger can fill with ChatModule presenters. Each inject method
 * sets the injectable members of the fragment passed in. As a subcomponent it is built from a
 * parent component, and it can use that parent's bindings, such as the interactors the ChatModule
 * methods take.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.chat.NewChatFragment;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListFragment;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of ChatModule; it sees every
 * binding of the component that creates it.
 */
@Subcomponent(modules = ChatModule.class)
public interface ChatSubComponent {
    // Injects
    void inject(ChatFragment chatFragment);

    /**
     * Dagger injects members by the declared parameter type, so each fragment class needs its own
     * overload. A subclass passed to an existing overload would get only the members that the
     * declared type has.
     */
    void inject(NewChatFragment newChatFragment);

    void inject(AddParticipantListFragment addParticipantListFragment);

    void inject(ConversationFragment conversationFragment);

    void inject(ProposeMeetingFragment proposeMeetingFragment);

    void inject(ConversationDetailFragment conversationDetailFragment);

    void inject(ParticipantListFragment participantListFragment);
}
