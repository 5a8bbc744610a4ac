/*
 * Supplies LocationListPresenter instances from CustomItemDetailModule rather than from
 * AgendaDetailModule. get() asks its provider for an EventInteractor, hands it to this module's
 * provides method and rejects a null result. create() wraps the constructor, and the proxy method
 * makes the module call with an interactor already in hand.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CustomItemDetailModule#provideLocationListPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class CustomItemDetailModule_ProvideLocationListPresenterFactory
        implements Factory<LocationListPresenter> {
    /**
     * Module instance whose provideLocationListPresenter builds the presenter.
     */
    private final CustomItemDetailModule module;

    /**
     * Resolved on each get(), so whether presenters share one interactor depends on the
     * EventInteractor binding.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public CustomItemDetailModule_ProvideLocationListPresenterFactory(
            CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        // No validation; a null argument fails only when get() runs.
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public LocationListPresenter get() {
        // A null from the module makes checkNotNull throw NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideLocationListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocationListPresenter> create(
            CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new CustomItemDetailModule_ProvideLocationListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static LocationListPresenter proxyProvideLocationListPresenter(
            CustomItemDetailModule instance, EventInteractor eventInteractor) {
        return instance.provideLocationListPresenter(eventInteractor);
    }
}
