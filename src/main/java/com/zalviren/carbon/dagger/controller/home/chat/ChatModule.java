/*
 * Declares how Dagger builds each chat-screen presenter. Each @Provides method takes the
 * interactors it needs as parameters, Dagger resolves them from the enclosing graph, and the
 * method passes them to the matching Impl constructor. The module holds no fields, so its methods
 * can run in any order and any number of times. A generated ChatModule_Provide...Factory wraps
 * each method and calls it on every get().
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.chat.ChatFragmentPresenter;
import com.zalviren.carbon.view.home.pages.chat.ChatFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListPresenter;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListPresenterImpl;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationPresenter;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationPresenterImpl;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailPresenter;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListPresenter;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListPresenterImpl;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingPresenter;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that ChatSubComponent injects. None of these bindings is
 * scoped, so every injection gets a new presenter.
 */
@Module
public class ChatModule {
    /**
     * The public no-argument constructor lets the component create this module itself when none is
     * supplied. It has no state to set up.
     */
    public ChatModule() {
    }

    @Provides
    ChatFragmentPresenter provideChatFragmentPresenter() {
        // This method takes no interactor, so Dagger needs no other binding to build this
        // presenter.
        return new ChatFragmentPresenterImpl();
    }

    @Provides
    AddParticipantListPresenter provideAddParticipantListPresenter(
            final ConnectionInteractor connectionInteractor) {
        // The ConnectionInteractor comes from a binding in the parent graph. This module binds
        // none of the interactors itself.
        return new AddParticipantListPresenterImpl(connectionInteractor);
    }

    @Provides
    ConversationPresenter provideConversationPresenter(final MeetingInteractor meetingInteractor) {
        // This presenter and ProposeMeetingPresenter both take a MeetingInteractor. Whether they
        // share one instance is decided by how that binding is scoped outside this module.
        return new ConversationPresenterImpl(meetingInteractor);
    }

    @Provides
    ProposeMeetingPresenter provideProposeMeetingPresenter(
            final MeetingInteractor meetingInteractor) {
        return new ProposeMeetingPresenterImpl(meetingInteractor);
    }

    @Provides
    ConversationDetailPresenter provideConversationDetailPresenter(
            final LayerInteractor layerInteractor,
            final ConnectionInteractor connectionInteractor,
            final UserInteractor userInteractor) {
        // The arguments go to the constructor in parameter order: layer, then connection, then
        // user interactor. Swapping two interactors of different types would not compile.
        return new ConversationDetailPresenterImpl(
                layerInteractor, connectionInteractor, userInteractor);
    }

    @Provides
    ParticipantListPresenter provideParticipantListPresenter(
            final EventInteractor eventInteractor,
            final AttendeeInteractor attendeeInteractor,
            final ConnectionInteractor connectionInteractor) {
        // The arguments pass through in the order event, attendee, connection, matching the Impl
        // constructor. ConnectionInteractor is also used by the add-participant and
        // conversation-detail presenters.
        return new ParticipantListPresenterImpl(
                eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
