/*
 * Supplies EventOverviewPresenter instances. The factory holds the EventOverviewModule and an
 * EventInteractor provider. On each get() it fetches an interactor, passes it to
 * provideEventOverviewPresenter and checks that the result is not null before returning it.
 */
package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventOverviewModule#provideEventOverviewPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class EventOverviewModule_ProvideEventOverviewPresenterFactory
        implements Factory<EventOverviewPresenter> {
    private final EventOverviewModule module;

    /**
     * A Provider rather than a value, so each get() resolves the interactor through its own
     * binding at call time.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public EventOverviewModule_ProvideEventOverviewPresenterFactory(
            EventOverviewModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public EventOverviewPresenter get() {
        // A null presenter from the module throws NullPointerException with this message;
        // exceptions from the provider or the module pass through unchanged.
        return Preconditions.checkNotNull(
                module.provideEventOverviewPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventOverviewPresenter> create(
            EventOverviewModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new EventOverviewModule_ProvideEventOverviewPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static EventOverviewPresenter proxyProvideEventOverviewPresenter(
            EventOverviewModule instance, EventInteractor eventInteractor) {
        // For callers that already hold an interactor; no provider lookup is made.
        return instance.provideEventOverviewPresenter(eventInteractor);
    }
}
