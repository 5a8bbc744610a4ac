/*
 * Provides the attendee list presenter of AgendaDetailModule under its full generic type,
 * BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>, which is the key this
 * factory serves. It holds the module and providers for the event, attendee and connection
 * interactors. Each get() asks them in that order, passes the results to the module and throws if
 * the module yields null. Since the module builds a PeoplePresenterImpl with new, every get()
 * returns a separate presenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaDetailModule#provideAttendeeListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class AgendaDetailModule_ProvideAttendeeListPresenterFactory
        implements Factory<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> {
    /**
     * Receiver for provideAttendeeListPresenter; final and set once in the constructor.
     */
    private final AgendaDetailModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<AttendeeInteractor> attendeeInteractorProvider;

    /**
     * Called last in get(), after the event and attendee providers, following argument order.
     */
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public AgendaDetailModule_ProvideAttendeeListPresenterFactory(
            AgendaDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.attendeeInteractorProvider = attendeeInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    /**
     * The return type keeps the generic arguments, so the result fits an injection point of that
     * exact type without a cast; null is rejected by checkNotNull with the message below.
     */
    @Override
    public BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> get() {
        return Preconditions.checkNotNull(
                module.provideAttendeeListPresenter(
                        eventInteractorProvider.get(),
                        attendeeInteractorProvider.get(),
                        connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, typed as a Factory of the same generic presenter type.
     */
    public static Factory<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> create(
            AgendaDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<AttendeeInteractor> attendeeInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new AgendaDetailModule_ProvideAttendeeListPresenterFactory(
                module,
                eventInteractorProvider,
                attendeeInteractorProvider,
                connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> proxyProvideAttendeeListPresenter(
            AgendaDetailModule instance,
            EventInteractor eventInteractor,
            AttendeeInteractor attendeeInteractor,
            ConnectionInteractor connectionInteractor) {
        // Uses interactors the caller already holds, so none of the three providers is consulted.
        return instance.provideAttendeeListPresenter(
                eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
