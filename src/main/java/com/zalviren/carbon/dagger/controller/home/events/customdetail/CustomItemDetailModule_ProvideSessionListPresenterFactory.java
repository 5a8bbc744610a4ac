/*
 * Supplies SessionListPresenter instances from CustomItemDetailModule. get() pulls an event
 * interactor and a session interactor from their providers, passes them in that order to the
 * module and rejects a null result. create() wraps the constructor, and the static proxy makes the
 * same module call with interactors the caller already holds.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CustomItemDetailModule#provideSessionListPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class CustomItemDetailModule_ProvideSessionListPresenterFactory
        implements Factory<SessionListPresenter> {
    /**
     * Module whose provideSessionListPresenter builds the presenter.
     */
    private final CustomItemDetailModule module;

    /**
     * Both providers are held unresolved and asked on each get(), so whether presenters share
     * interactors depends on those interactors' bindings.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<SessionInteractor> sessionInteractorProvider;

    public CustomItemDetailModule_ProvideSessionListPresenterFactory(
            CustomItemDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider) {
        // Stored without checks; a null provider shows up only later, as a NullPointerException in
        // get().
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.sessionInteractorProvider = sessionInteractorProvider;
    }

    @Override
    public SessionListPresenter get() {
        // Java evaluates these arguments left to right, so the event provider runs before the
        // session provider, and an exception from the first skips the second. A null presenter
        // makes checkNotNull throw NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideSessionListPresenter(
                        eventInteractorProvider.get(), sessionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionListPresenter> create(
            CustomItemDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider) {
        // Parameter order is module, event provider, session provider, the same order the
        // constructor expects.
        return new CustomItemDetailModule_ProvideSessionListPresenterFactory(
                module, eventInteractorProvider, sessionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SessionListPresenter proxyProvideSessionListPresenter(
            CustomItemDetailModule instance,
            EventInteractor eventInteractor,
            SessionInteractor sessionInteractor) {
        // Argument order must match the module method: event interactor, then session interactor.
        return instance.provideSessionListPresenter(eventInteractor, sessionInteractor);
    }
}
