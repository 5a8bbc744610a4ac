/*
 * Supplies FollowUsListPresenter instances to the dependency graph. The component builds this
 * factory with the module and an EventInteractor provider. Each get() pulls an interactor from
 * that provider, passes it to the module's provide method and checks that the result is not null.
 */
package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link FollowUsListModule#provideFollowUsListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class FollowUsListModule_ProvideFollowUsListPresenterFactory
        implements Factory<FollowUsListPresenter> {
    private final FollowUsListModule module;

    /**
     * Held as a Provider, not an EventInteractor, so the interactor is looked up anew at each
     * get() rather than once at construction.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public FollowUsListModule_ProvideFollowUsListPresenterFactory(
            FollowUsListModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public FollowUsListPresenter get() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the caller.
        return Preconditions.checkNotNull(
                module.provideFollowUsListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FollowUsListPresenter> create(
            FollowUsListModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new FollowUsListModule_ProvideFollowUsListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static FollowUsListPresenter proxyProvideFollowUsListPresenter(
            FollowUsListModule instance, EventInteractor eventInteractor) {
        return instance.provideFollowUsListPresenter(eventInteractor);
    }
}
