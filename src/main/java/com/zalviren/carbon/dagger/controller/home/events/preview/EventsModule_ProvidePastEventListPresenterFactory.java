/*
 * Hands Dagger a PastEventListPresenter on request by taking an EventInteractor from the held
 * provider and passing it to the held EventsModule. A generated component builds one instance
 * through create() and calls get() at each injection site. proxyProvidePastEventListPresenter
 * serves callers that already hold an interactor and skips the provider.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventsModule#providePastEventListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventsModule_ProvidePastEventListPresenterFactory
        implements Factory<PastEventListPresenter> {
    private final EventsModule module;

    /**
     * Queried again on every get(). Whether it returns a shared interactor depends on how that
     * binding is declared in the component.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public EventsModule_ProvidePastEventListPresenterFactory(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public PastEventListPresenter get() {
        // If the module returns null, this throws a NullPointerException with the message below,
        // so a fragment never receives a null presenter.
        return Preconditions.checkNotNull(
                module.providePastEventListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static twin of the constructor that the component uses while wiring the graph. It only
     * constructs and fetches nothing yet.
     */
    public static Factory<PastEventListPresenter> create(
            EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new EventsModule_ProvidePastEventListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static PastEventListPresenter proxyProvidePastEventListPresenter(
            EventsModule instance, EventInteractor eventInteractor) {
        return instance.providePastEventListPresenter(eventInteractor);
    }
}
