/*
 * Supplies PropertyListPresenter instances from AgendaDetailModule. get() resolves an
 * EventInteractor through its provider, passes it to the module's provides method and refuses a
 * null result. create() is a static wrapper around the constructor, and the proxy method makes the
 * same module call with an interactor supplied by the caller.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaDetailModule#providePropertyListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class AgendaDetailModule_ProvidePropertyListPresenterFactory
        implements Factory<PropertyListPresenter> {
    /**
     * Module instance that actually builds the presenter.
     */
    private final AgendaDetailModule module;

    /**
     * Resolved at each get() rather than at construction, so interactor sharing between presenters
     * follows the interactor's own binding.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public AgendaDetailModule_ProvidePropertyListPresenterFactory(
            AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        // No null checks here; a missing module or provider fails only when get() runs.
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public PropertyListPresenter get() {
        // A null from the module makes checkNotNull throw NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.providePropertyListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PropertyListPresenter> create(
            AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new AgendaDetailModule_ProvidePropertyListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static PropertyListPresenter proxyProvidePropertyListPresenter(
            AgendaDetailModule instance, EventInteractor eventInteractor) {
        return instance.providePropertyListPresenter(eventInteractor);
    }
}
