/*
 * Wraps ChatModule.provideProposeMeetingPresenter as a Dagger Factory that holds the module and a
 * MeetingInteractor provider. Each get() resolves an interactor and passes it to the module.
 * create builds the factory for the component, and the proxy method calls the module with an
 * interactor the caller supplies.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ChatModule#provideProposeMeetingPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ChatModule_ProvideProposeMeetingPresenterFactory
        implements Factory<ProposeMeetingPresenter> {
    private final ChatModule module;

    /**
     * This provider is called on every get(), not stored as a resolved value, so its binding
     * decides whether presenters share an interactor.
     */
    private final Provider<MeetingInteractor> meetingInteractorProvider;

    public ChatModule_ProvideProposeMeetingPresenterFactory(
            ChatModule module, Provider<MeetingInteractor> meetingInteractorProvider) {
        this.module = module;
        this.meetingInteractorProvider = meetingInteractorProvider;
    }

    @Override
    public ProposeMeetingPresenter get() {
        // A null returned by the module makes checkNotNull throw NullPointerException carrying the
        // message below.
        return Preconditions.checkNotNull(
                module.provideProposeMeetingPresenter(meetingInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProposeMeetingPresenter> create(
            ChatModule module, Provider<MeetingInteractor> meetingInteractorProvider) {
        return new ChatModule_ProvideProposeMeetingPresenterFactory(
                module, meetingInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ProposeMeetingPresenter proxyProvideProposeMeetingPresenter(
            ChatModule instance, MeetingInteractor meetingInteractor) {
        return instance.provideProposeMeetingPresenter(meetingInteractor);
    }
}
