/*
 * Supplies WhatsUpPresenter instances from EventLandingModule, which needs three interactors. On
 * every get() the event, connection and attendee providers are each asked once, left to right, and
 * their values go to provideWhatsUpPresenter, whose result must not be null. The constructor and
 * create take the same four arguments in the same order. The proxy method accepts ready
 * interactors instead of providers.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link EventLandingModule#provideWhatsUpPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventLandingModule_ProvideWhatsUpPresenterFactory
        implements Factory<WhatsUpPresenter> {
    private final EventLandingModule module;

    /**
     * The three providers are stored rather than their values, so each interactor is resolved
     * inside each get() by whatever binding backs its provider.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    private final Provider<AttendeeInteractor> attendeeInteractorProvider;

    public EventLandingModule_ProvideWhatsUpPresenterFactory(
            EventLandingModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.attendeeInteractorProvider = attendeeInteractorProvider;
    }

    @Override
    public WhatsUpPresenter get() {
        // If any provider throws, the later ones are skipped and the module is not called. A null
        // presenter throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideWhatsUpPresenter(
                        eventInteractorProvider.get(),
                        connectionInteractorProvider.get(),
                        attendeeInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WhatsUpPresenter> create(
            EventLandingModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider) {
        // Argument order must match the constructor: the module, then the event, connection and
        // attendee providers.
        return new EventLandingModule_ProvideWhatsUpPresenterFactory(
                module,
                eventInteractorProvider,
                connectionInteractorProvider,
                attendeeInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static WhatsUpPresenter proxyProvideWhatsUpPresenter(
            EventLandingModule instance,
            EventInteractor eventInteractor,
            ConnectionInteractor connectionInteractor,
            AttendeeInteractor attendeeInteractor) {
        // Forwards the three interactors unchanged, in the order the module method declares them.
        return instance.provideWhatsUpPresenter(
                eventInteractor, connectionInteractor, attendeeInteractor);
    }
}
