/*
 * Supplies FeaturedEventListPresenter instances through EventsModule.provideFeaturedListPresenter.
 * The stored provider yields an EventInteractor at every get(), the module wraps it in a new
 * presenter, and a null result is rejected.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventsModule#provideFeaturedListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventsModule_ProvideFeaturedListPresenterFactory
        implements Factory<FeaturedEventListPresenter> {
    private final EventsModule module;

    /**
     * Stored as a Provider so the interactor is resolved at each request by its own binding, not
     * captured once.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public EventsModule_ProvideFeaturedListPresenterFactory(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public FeaturedEventListPresenter get() {
        // If the module returns null, NullPointerException with this message is thrown rather than
        // null being handed to the caller.
        return Preconditions.checkNotNull(
                module.provideFeaturedListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor; returned as Factory so callers see only the interface.
     */
    public static Factory<FeaturedEventListPresenter> create(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new EventsModule_ProvideFeaturedListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static FeaturedEventListPresenter proxyProvideFeaturedListPresenter(
            EventsModule instance, EventInteractor eventInteractor) {
        return instance.provideFeaturedListPresenter(eventInteractor);
    }
}
