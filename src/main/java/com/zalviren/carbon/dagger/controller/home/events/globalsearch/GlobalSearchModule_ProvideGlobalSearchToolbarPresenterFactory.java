/*
 * Builds GlobalSearchToolbarPresenter instances for injection. The component hands this factory
 * the module and one Provider per interactor. Each get() asks all four providers for a value, in
 * the order event, session, connection, attendee, then passes them to the module and rejects a
 * null result. The static create method and the constructor are equivalent ways to build the
 * factory, while the proxy method skips the providers and takes ready interactors.
 */
package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link GlobalSearchModule#provideGlobalSearchToolbarPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory
        implements Factory<GlobalSearchToolbarPresenter> {
    /**
     * The module instance the subcomponent was built with; its provide method does the actual
     * construction.
     */
    private final GlobalSearchModule module;

    /**
     * Each provider field stores a lookup, not a value, so every get() fetches the interactors
     * afresh from their own bindings.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<SessionInteractor> sessionInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<AttendeeInteractor> attendeeInteractorProvider;

    public GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory(
            GlobalSearchModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.sessionInteractorProvider = sessionInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.attendeeInteractorProvider = attendeeInteractorProvider;
    }

    @Override
    public GlobalSearchToolbarPresenter get() {
        // Java evaluates the four provider calls left to right before the module runs, so if one
        // throws, the later providers are not called and no presenter is built. A null result
        // throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideGlobalSearchToolbarPresenter(
                        eventInteractorProvider.get(),
                        sessionInteractorProvider.get(),
                        connectionInteractorProvider.get(),
                        attendeeInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Gives the same result as the constructor and takes the providers in the order the fields
     * store them.
     */
    public static Factory<GlobalSearchToolbarPresenter> create(
            GlobalSearchModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider) {
        return new GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory(
                module,
                eventInteractorProvider,
                sessionInteractorProvider,
                connectionInteractorProvider,
                attendeeInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static GlobalSearchToolbarPresenter proxyProvideGlobalSearchToolbarPresenter(
            GlobalSearchModule instance,
            EventInteractor eventInteractor,
            SessionInteractor sessionInteractor,
            ConnectionInteractor connectionInteractor,
            AttendeeInteractor attendeeInteractor) {
        return instance.provideGlobalSearchToolbarPresenter(
                eventInteractor, sessionInteractor, connectionInteractor, attendeeInteractor);
    }
}
