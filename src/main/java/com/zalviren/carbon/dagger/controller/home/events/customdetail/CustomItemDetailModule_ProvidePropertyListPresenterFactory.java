/*
 * Supplies PropertyListPresenter instances from CustomItemDetailModule. get() resolves an
 * EventInteractor through its provider, passes it to this module's provides method and refuses a
 * null result. create() is a static wrapper around the constructor, and the proxy makes the module
 * call with an interactor the caller supplies.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CustomItemDetailModule#providePropertyListPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class CustomItemDetailModule_ProvidePropertyListPresenterFactory
        implements Factory<PropertyListPresenter> {
    /**
     * Module instance that constructs the presenter.
     */
    private final CustomItemDetailModule module;

    /**
     * Queried anew on every get(), so interactor sharing is governed by the EventInteractor
     * binding.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public CustomItemDetailModule_ProvidePropertyListPresenterFactory(
            CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        // Stored as given; a missing module or provider shows up only inside get().
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public PropertyListPresenter get() {
        // checkNotNull throws NullPointerException with the message below when the module returns
        // null.
        return Preconditions.checkNotNull(
                module.providePropertyListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PropertyListPresenter> create(
            CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new CustomItemDetailModule_ProvidePropertyListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static PropertyListPresenter proxyProvidePropertyListPresenter(
            CustomItemDetailModule instance, EventInteractor eventInteractor) {
        return instance.providePropertyListPresenter(eventInteractor);
    }
}
