/*
 * Produces the search screen's presenter for Dagger. The interactor provider is resolved and its
 * result is handed to SearchModule.provideSearchPresenter. Components construct this factory
 * through create() and call get() once per injection; the static proxy method runs the module call
 * directly with an interactor the caller already holds.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link SearchModule#provideSearchPresenter}. Unscoped: each get() calls the module
 * again, so every request gets a new instance.
 */
public final class SearchModule_ProvideSearchPresenterFactory
        implements Factory<SearchFragmentPresenter> {
    private final SearchModule module;

    /**
     * Read again on every get(), so changes in how the interactor is bound take effect without
     * touching this class.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public SearchModule_ProvideSearchPresenterFactory(
            SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public SearchFragmentPresenter get() {
        // The module builds the presenter from the freshly fetched interactor. A null result is
        // converted into a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideSearchPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor. The component calls this while assembling its providers.
     */
    public static Factory<SearchFragmentPresenter> create(
            SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new SearchModule_ProvideSearchPresenterFactory(module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SearchFragmentPresenter proxyProvideSearchPresenter(
            SearchModule instance, EventInteractor eventInteractor) {
        return instance.provideSearchPresenter(eventInteractor);
    }
}
