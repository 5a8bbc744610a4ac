/*
 * Supplies EventLandingPresenter instances through EventLandingModule.provideEventHomePresenter.
 * The stored EventInteractor provider is asked for a value on every get(), the module builds the
 * presenter from it, and a null result is rejected.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventLandingModule#provideEventHomePresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventLandingModule_ProvideEventHomePresenterFactory
        implements Factory<EventLandingPresenter> {
    /**
     * The module instance is fixed at construction and every get() reuses it, so any state it
     * holds is shared across requests.
     */
    private final EventLandingModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    public EventLandingModule_ProvideEventHomePresenterFactory(
            EventLandingModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public EventLandingPresenter get() {
        // A failing provider or module call propagates out of get() unchanged; only a null return
        // is turned into NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideEventHomePresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to calling the constructor with the same two arguments.
     */
    public static Factory<EventLandingPresenter> create(
            EventLandingModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new EventLandingModule_ProvideEventHomePresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static EventLandingPresenter proxyProvideEventHomePresenter(
            EventLandingModule instance, EventInteractor eventInteractor) {
        return instance.provideEventHomePresenter(eventInteractor);
    }
}
