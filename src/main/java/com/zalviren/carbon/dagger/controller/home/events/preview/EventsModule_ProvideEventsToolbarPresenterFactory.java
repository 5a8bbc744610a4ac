/*
 * Supplies EventsToolbarPresenter instances from EventsModule. Each get() takes an EventInteractor
 * from the stored provider, passes it to provideEventsToolbarPresenter and throws if the module
 * returns null.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventsModule#provideEventsToolbarPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventsModule_ProvideEventsToolbarPresenterFactory
        implements Factory<EventsToolbarPresenter> {
    /**
     * Shared by every get() of this factory. EventsModule has no fields, so reusing it has no
     * effect on results.
     */
    private final EventsModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    public EventsModule_ProvideEventsToolbarPresenterFactory(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public EventsToolbarPresenter get() {
        // The provider runs first, then the module. A null presenter throws NullPointerException
        // with this message, and other exceptions pass through.
        return Preconditions.checkNotNull(
                module.provideEventsToolbarPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventsToolbarPresenter> create(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new EventsModule_ProvideEventsToolbarPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static EventsToolbarPresenter proxyProvideEventsToolbarPresenter(
            EventsModule instance, EventInteractor eventInteractor) {
        // Passes a ready interactor straight to the module, for callers that bypass the provider.
        return instance.provideEventsToolbarPresenter(eventInteractor);
    }
}
