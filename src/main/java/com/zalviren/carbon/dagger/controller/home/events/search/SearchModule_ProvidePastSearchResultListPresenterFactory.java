/*
 * Creates the past search result presenter for Dagger by pulling an EventInteractor from its
 * provider and passing it to SearchModule's @Named("past") provider method. The component obtains
 * this factory through create() and calls get() whenever a past results fragment is injected. The
 * static proxy reaches the same module method when the interactor is already at hand.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link SearchModule#providePastSearchResultListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class SearchModule_ProvidePastSearchResultListPresenterFactory
        implements Factory<SearchResultPresenter> {
    private final SearchModule module;

    /**
     * Consulted anew on every get(). What instance it yields depends on the interactor binding in
     * an enclosing component.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public SearchModule_ProvidePastSearchResultListPresenterFactory(
            SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public SearchResultPresenter get() {
        // The provider is called before the module. A null from the module raises a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.providePastSearchResultListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only constructs the factory. No interactor is fetched until get() runs.
     */
    public static Factory<SearchResultPresenter> create(
            SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new SearchModule_ProvidePastSearchResultListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SearchResultPresenter proxyProvidePastSearchResultListPresenter(
            SearchModule instance, EventInteractor eventInteractor) {
        return instance.providePastSearchResultListPresenter(eventInteractor);
    }
}
