/*
 * Turns a request for an UpcomingEventListPresenter into one call on the held EventsModule,
 * feeding it the EventInteractor fetched from the provider. A component creates this factory once
 * through create() and then calls get() each time a fragment needs a presenter. The static proxy
 * method does the same module call for code that already has the interactor in hand.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventsModule#provideUpcomingEventListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class EventsModule_ProvideUpcomingEventListPresenterFactory
        implements Factory<UpcomingEventListPresenter> {
    private final EventsModule module;

    /**
     * Read on each get() rather than once at construction, so the interactor is resolved as late
     * as possible.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public EventsModule_ProvideUpcomingEventListPresenterFactory(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public UpcomingEventListPresenter get() {
        // The interactor is fetched first, then the module runs. A null result throws a
        // NullPointerException carrying the message below instead of reaching the caller.
        return Preconditions.checkNotNull(
                module.provideUpcomingEventListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns the factory typed as Factory so callers depend only on the interface.
     */
    public static Factory<UpcomingEventListPresenter> create(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new EventsModule_ProvideUpcomingEventListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static UpcomingEventListPresenter proxyProvideUpcomingEventListPresenter(
            EventsModule instance, EventInteractor eventInteractor) {
        return instance.provideUpcomingEventListPresenter(eventInteractor);
    }
}
