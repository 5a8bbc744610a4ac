/*
 * Wraps ChatModule.provideConversationPresenter as a Dagger Factory that holds the module and a
 * MeetingInteractor provider. get() pulls an interactor from the provider and hands it to the
 * module. create builds the factory for the component, and the proxy method calls the module
 * directly with an interactor the caller supplies.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ChatModule#provideConversationPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ChatModule_ProvideConversationPresenterFactory
        implements Factory<ConversationPresenter> {
    private final ChatModule module;

    /**
     * The provider is asked once per get(), not at construction, so this provider's binding
     * decides whether each new presenter gets a fresh or a shared interactor.
     */
    private final Provider<MeetingInteractor> meetingInteractorProvider;

    public ChatModule_ProvideConversationPresenterFactory(
            ChatModule module, Provider<MeetingInteractor> meetingInteractorProvider) {
        this.module = module;
        this.meetingInteractorProvider = meetingInteractorProvider;
    }

    @Override
    public ConversationPresenter get() {
        // checkNotNull turns a null from the module into a NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideConversationPresenter(meetingInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConversationPresenter> create(
            ChatModule module, Provider<MeetingInteractor> meetingInteractorProvider) {
        return new ChatModule_ProvideConversationPresenterFactory(
                module, meetingInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ConversationPresenter proxyProvideConversationPresenter(
            ChatModule instance, MeetingInteractor meetingInteractor) {
        return instance.provideConversationPresenter(meetingInteractor);
    }
}
