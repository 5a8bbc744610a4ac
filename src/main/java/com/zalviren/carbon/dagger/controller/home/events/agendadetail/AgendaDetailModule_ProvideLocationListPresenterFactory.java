/*
 * Supplies LocationListPresenter instances from AgendaDetailModule. get() pulls an EventInteractor
 * from its provider, hands it to the module's provides method and rejects a null result. create()
 * wraps the constructor, and the static proxy runs the same module call with an interactor the
 * caller already holds.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaDetailModule#provideLocationListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class AgendaDetailModule_ProvideLocationListPresenterFactory
        implements Factory<LocationListPresenter> {
    /**
     * Module instance whose provideLocationListPresenter does the actual construction.
     */
    private final AgendaDetailModule module;

    /**
     * Held unresolved and asked again on every get(), so whether presenters share one interactor
     * depends on how EventInteractor itself is bound.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public AgendaDetailModule_ProvideLocationListPresenterFactory(
            AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        // Stored without checks; a null module or provider shows up only later, as a
        // NullPointerException inside get().
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public LocationListPresenter get() {
        // checkNotNull throws NullPointerException carrying the message below if the module
        // returns null.
        return Preconditions.checkNotNull(
                module.provideLocationListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocationListPresenter> create(
            AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new AgendaDetailModule_ProvideLocationListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static LocationListPresenter proxyProvideLocationListPresenter(
            AgendaDetailModule instance, EventInteractor eventInteractor) {
        return instance.provideLocationListPresenter(eventInteractor);
    }
}
