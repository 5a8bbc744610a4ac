/*
 * Adapts ChatModule.provideParticipantListPresenter to the Factory interface. It stores the module
 * and providers for the event, attendee and connection interactors. Each get() resolves all three
 * providers and passes the results to the module, rejecting a null result. create is the static
 * builder the component uses. The proxy method calls the module directly with interactors the
 * caller already holds, with no providers and no null check.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ChatModule#provideParticipantListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ChatModule_ProvideParticipantListPresenterFactory
        implements Factory<ParticipantListPresenter> {
    private final ChatModule module;

    /**
     * Like the two providers below, this one is kept unresolved. Each get() calls all three once,
     * so their own bindings decide whether instances are reused.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<AttendeeInteractor> attendeeInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public ChatModule_ProvideParticipantListPresenterFactory(
            ChatModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.attendeeInteractorProvider = attendeeInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public ParticipantListPresenter get() {
        // The arguments are evaluated left to right: event, then attendee, then connection. A
        // provider that throws stops get() before the module runs. A null presenter triggers
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideParticipantListPresenter(
                        eventInteractorProvider.get(),
                        attendeeInteractorProvider.get(),
                        connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ParticipantListPresenter> create(
            ChatModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        // Argument order here must follow the constructor: module, event, attendee, connection.
        return new ChatModule_ProvideParticipantListPresenterFactory(
                module,
                eventInteractorProvider,
                attendeeInteractorProvider,
                connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ParticipantListPresenter proxyProvideParticipantListPresenter(
            ChatModule instance,
            EventInteractor eventInteractor,
            AttendeeInteractor attendeeInteractor,
            ConnectionInteractor connectionInteractor) {
        // Nulls pass through to the module unchecked, and the module's result is returned as is.
        return instance.provideParticipantListPresenter(
                eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
