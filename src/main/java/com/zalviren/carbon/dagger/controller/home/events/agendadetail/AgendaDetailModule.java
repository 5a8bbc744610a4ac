/*
 * Binds the six presenters used under AgendaDetailSubComponent, each created with new from event,
 * session, attendee, connection or item interactors. None of those interactors is bound here, so
 * they must come from the graph above. The attendee list binding is declared against a generic
 * base type rather than its own interface. So whatever asks for
 * BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> in this subcomponent
 * receives a PeoplePresenterImpl.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeoplePresenterImpl;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that AgendaDetailSubComponent injects. None of these
 * bindings is scoped, so every injection gets a new presenter.
 */
@Module
public class AgendaDetailModule {
    /**
     * An instance is what AgendaSubComponent.createAgendaDetailSubComponent takes; it carries no
     * state.
     */
    public AgendaDetailModule() {
    }

    /**
     * The toolbar needs both event and session interactors, while the session detail presenter
     * below needs only the session interactor.
     */
    @Provides
    AgendaDetailToolbarPresenter provideAgendaDetailToolbarPresenter(
            final EventInteractor eventInteractor,
            final SessionInteractor sessionInteractor) {
        return new AgendaDetailToolbarPresenterImpl(eventInteractor, sessionInteractor);
    }

    @Provides
    SessionDetailPresenter provideSessionDetailPresenter(
            final SessionInteractor sessionInteractor) {
        return new SessionDetailPresenterImpl(sessionInteractor);
    }

    /**
     * The full generic type is the binding key, so an injection point must ask for
     * BaseAttendeeListPresenter with these same type arguments; PeoplePresenterImpl is returned as
     * that type.
     */
    @Provides
    BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> provideAttendeeListPresenter(
            final EventInteractor eventInteractor,
            final AttendeeInteractor attendeeInteractor,
            final ConnectionInteractor connectionInteractor) {
        return new PeoplePresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    /**
     * The location list and property list presenters each need only the event interactor; the item
     * list below also needs an ItemInteractor.
     */
    @Provides
    LocationListPresenter provideLocationListPresenter(final EventInteractor eventInteractor) {
        return new LocationListPresenterImpl(eventInteractor);
    }

    @Provides
    ItemListPresenter provideItemListPresenter(final EventInteractor eventInteractor,
                                               final ItemInteractor itemInteractor) {
        return new ItemListPresenterImpl(eventInteractor, itemInteractor);
    }

    /**
     * Like the others, returns a new instance per call, since no scope annotation is present.
     */
    @Provides
    PropertyListPresenter providePropertyListPresenter(final EventInteractor eventInteractor) {
        return new PropertyListPresenterImpl(eventInteractor);
    }
}
