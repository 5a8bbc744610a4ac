/*
 * Adapts AgendaDetailModule.provideAgendaDetailToolbarPresenter to the Factory type. The module
 * and the event and session interactor providers are fixed at construction, and each get() reads
 * both providers, calls the module and null-checks the outcome. The module constructs with new, so
 * each get() hands out a new presenter. create offers the same object statically, and the proxy
 * skips the providers.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaDetailModule#provideAgendaDetailToolbarPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory
        implements Factory<AgendaDetailToolbarPresenter> {
    private final AgendaDetailModule module;

    /**
     * Queried before sessionInteractorProvider on each get(), per Java's left-to-right argument
     * evaluation.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<SessionInteractor> sessionInteractorProvider;

    public AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory(
            AgendaDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.sessionInteractorProvider = sessionInteractorProvider;
    }

    /**
     * A null result triggers a NullPointerException from checkNotNull with the message below, so
     * callers of get() can rely on a non-null presenter.
     */
    @Override
    public AgendaDetailToolbarPresenter get() {
        return Preconditions.checkNotNull(
                module.provideAgendaDetailToolbarPresenter(
                        eventInteractorProvider.get(), sessionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Gives the same factory as the constructor, returned as the Factory interface.
     */
    public static Factory<AgendaDetailToolbarPresenter> create(
            AgendaDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider) {
        return new AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory(
                module, eventInteractorProvider, sessionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AgendaDetailToolbarPresenter proxyProvideAgendaDetailToolbarPresenter(
            AgendaDetailModule instance,
            EventInteractor eventInteractor,
            SessionInteractor sessionInteractor) {
        return instance.provideAgendaDetailToolbarPresenter(eventInteractor, sessionInteractor);
    }
}
