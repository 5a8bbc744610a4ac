/*
 * Supplies ComponentsPresenter instances from EventLandingModule. Each get() fetches an
 * EventInteractor from the stored provider, hands it to provideComponentsPresenter and throws if
 * the module returns null.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventLandingModule#provideComponentsPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventLandingModule_ProvideComponentsPresenterFactory
        implements Factory<ComponentsPresenter> {
    private final EventLandingModule module;

    /**
     * Kept as a Provider so the interactor is resolved at each get() through its own binding, not
     * fixed when the factory is built.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public EventLandingModule_ProvideComponentsPresenterFactory(
            EventLandingModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public ComponentsPresenter get() {
        // The interactor provider runs first, then the module. A null presenter stops here with
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideComponentsPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ComponentsPresenter> create(
            EventLandingModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new EventLandingModule_ProvideComponentsPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ComponentsPresenter proxyProvideComponentsPresenter(
            EventLandingModule instance, EventInteractor eventInteractor) {
        // Passes the given interactor straight through, for callers that already hold one and want
        // no provider lookup.
        return instance.provideComponentsPresenter(eventInteractor);
    }
}
