/*
 * Supplies CustomComponentListPresenter instances from CustomListModule. get() resolves an
 * EventInteractor through its provider, passes it to the module's provides method and refuses a
 * null result. create() wraps the constructor, and the proxy method makes the same module call
 * with an interactor the caller already has.
 */
package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CustomListModule#provideCustomComponentListPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class CustomListModule_ProvideCustomComponentListPresenterFactory
        implements Factory<CustomComponentListPresenter> {
    /**
     * Module instance whose provideCustomComponentListPresenter creates the presenter.
     */
    private final CustomListModule module;

    /**
     * Resolved afresh on every get(), so interactor sharing across presenters is decided by the
     * EventInteractor binding.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    public CustomListModule_ProvideCustomComponentListPresenterFactory(
            CustomListModule module, Provider<EventInteractor> eventInteractorProvider) {
        // Stored without validation; a null argument fails only once get() is called.
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    @Override
    public CustomComponentListPresenter get() {
        // A null presenter from the module makes checkNotNull throw NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(
                module.provideCustomComponentListPresenter(eventInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CustomComponentListPresenter> create(
            CustomListModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new CustomListModule_ProvideCustomComponentListPresenterFactory(
                module, eventInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static CustomComponentListPresenter proxyProvideCustomComponentListPresenter(
            CustomListModule instance, EventInteractor eventInteractor) {
        return instance.provideCustomComponentListPresenter(eventInteractor);
    }
}
