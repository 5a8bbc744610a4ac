/*
 * Wraps ChatModule.provideAddParticipantListPresenter as a Dagger Factory. It keeps the module and
 * a provider of ConnectionInteractor, and each get() fetches an interactor from that provider and
 * passes it to the module. create builds an instance for the component, and the proxy method calls
 * the module with an interactor the caller already has.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list.AddParticipantListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ChatModule#provideAddParticipantListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class ChatModule_ProvideAddParticipantListPresenterFactory
        implements Factory<AddParticipantListPresenter> {
    private final ChatModule module;

    /**
     * This provider is not resolved at construction. get() asks it each time, so the provider's
     * own binding decides whether presenters share an interactor.
     */
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public ChatModule_ProvideAddParticipantListPresenterFactory(
            ChatModule module, Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public AddParticipantListPresenter get() {
        // If the module returns null, checkNotNull throws NullPointerException carrying the
        // message below instead of returning null.
        return Preconditions.checkNotNull(
                module.provideAddParticipantListPresenter(connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AddParticipantListPresenter> create(
            ChatModule module, Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new ChatModule_ProvideAddParticipantListPresenterFactory(
                module, connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AddParticipantListPresenter proxyProvideAddParticipantListPresenter(
            ChatModule instance, ConnectionInteractor connectionInteractor) {
        return instance.provideAddParticipantListPresenter(connectionInteractor);
    }
}
