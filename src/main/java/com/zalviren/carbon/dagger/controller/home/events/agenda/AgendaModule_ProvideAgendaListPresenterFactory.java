/*
 * Turns AgendaModule.provideAgendaListPresenter into a Factory that stores the module plus event
 * and session interactor providers. Each get() asks both providers, calls the module and
 * null-checks the result, so every call yields a new AgendaListPresenter. create is a static route
 * to the same object, and the proxy method calls the module with interactors the caller supplies.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaModule#provideAgendaListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class AgendaModule_ProvideAgendaListPresenterFactory
        implements Factory<AgendaListPresenter> {
    private final AgendaModule module;

    /**
     * Asked before sessionInteractorProvider in get(), since Java evaluates arguments left to
     * right.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<SessionInteractor> sessionInteractorProvider;

    public AgendaModule_ProvideAgendaListPresenterFactory(
            AgendaModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.sessionInteractorProvider = sessionInteractorProvider;
    }

    /**
     * If the module returns null, checkNotNull throws a NullPointerException with the text below,
     * so null never escapes get().
     */
    @Override
    public AgendaListPresenter get() {
        return Preconditions.checkNotNull(
                module.provideAgendaListPresenter(
                        eventInteractorProvider.get(), sessionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Produces exactly what the constructor would, typed as Factory.
     */
    public static Factory<AgendaListPresenter> create(
            AgendaModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider) {
        return new AgendaModule_ProvideAgendaListPresenterFactory(
                module, eventInteractorProvider, sessionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AgendaListPresenter proxyProvideAgendaListPresenter(
            AgendaModule instance,
            EventInteractor eventInteractor,
            SessionInteractor sessionInteractor) {
        return instance.provideAgendaListPresenter(eventInteractor, sessionInteractor);
    }
}
