/*
 * Supplies MapToolbarPresenter instances for injection. Each get() pulls an EventInteractor from
 * the stored provider, lets MapModule build the presenter from it, and turns a null result into
 * NullPointerException.
 */
package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link MapModule#provideMapToolbarPresenter}. Unscoped: each get() calls the module
 * again, so every request gets a new instance.
 */
public final class MapModule_ProvideMapToolbarPresenterFactory
        implements Factory<MapToolbarPresenter> {
    private final MapModule module;

    /**
     * The Provider is kept so the interactor is resolved at each request, not once when the
     * factory is made.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public MapModule_ProvideMapToolbarPresenterFactory(
            MapModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public MapToolbarPresenter get() {
        // The provider is called before the module; a throw from either leaves get() without a
        // presenter.
        return Preconditions.checkNotNull(
                module.provideMapToolbarPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MapToolbarPresenter> create(
            MapModule module, Provider<EventInteractor> eventInteractorProvider) {
        // Same as the constructor, exposed as a static method that returns the Factory interface.
        return new MapModule_ProvideMapToolbarPresenterFactory(module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static MapToolbarPresenter proxyProvideMapToolbarPresenter(
            MapModule instance, EventInteractor eventInteractor) {
        return instance.provideMapToolbarPresenter(eventInteractor);
    }
}
