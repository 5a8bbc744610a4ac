/*
 * Supplies MyEventListPresenter instances. Holding EventsModule and an EventInteractor provider,
 * it asks the provider for an interactor on each get(), has provideMyEventListPresenter build the
 * presenter and refuses a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventsModule#provideMyEventListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventsModule_ProvideMyEventListPresenterFactory
        implements Factory<MyEventListPresenter> {
    private final EventsModule module;

    /**
     * A Provider, so each get() takes the interactor from its binding at that moment rather than
     * from a value fixed at construction.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public EventsModule_ProvideMyEventListPresenterFactory(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public MyEventListPresenter get() {
        // The interactor is fetched before the module runs. A null presenter throws
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideMyEventListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyEventListPresenter> create(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        // Takes the same two arguments as the constructor, in the same order.
        return new EventsModule_ProvideMyEventListPresenterFactory(module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static MyEventListPresenter proxyProvideMyEventListPresenter(
            EventsModule instance, EventInteractor eventInteractor) {
        return instance.provideMyEventListPresenter(eventInteractor);
    }
}
