/*
 * Supplies AgendaToolbarPresenter through AgendaModule: get() reads one EventInteractor from its
 * provider, hands it to the module and throws if the module returns null. Because the module
 * builds the presenter with new, each get() returns a distinct one.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaModule#provideAgendaToolbarPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class AgendaModule_ProvideAgendaToolbarPresenterFactory
        implements Factory<AgendaToolbarPresenter> {
    private final AgendaModule module;

    /**
     * Read on every get() rather than once, so the provider's own scoping decides whether
     * presenters share an interactor.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public AgendaModule_ProvideAgendaToolbarPresenterFactory(
            AgendaModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    /**
     * Unlike the proxy below, this path enforces a non-null result through
     * Preconditions.checkNotNull.
     */
    @Override
    public AgendaToolbarPresenter get() {
        return Preconditions.checkNotNull(
                module.provideAgendaToolbarPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same result as calling the constructor; nothing is cached.
     */
    public static Factory<AgendaToolbarPresenter> create(
            AgendaModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new AgendaModule_ProvideAgendaToolbarPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AgendaToolbarPresenter proxyProvideAgendaToolbarPresenter(
            AgendaModule instance, EventInteractor eventInteractor) {
        return instance.provideAgendaToolbarPresenter(eventInteractor);
    }
}
