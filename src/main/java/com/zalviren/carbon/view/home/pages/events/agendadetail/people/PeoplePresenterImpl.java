package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

/**
 * Presenter of a session's people tab. The attendees come with the session; this presenter runs
 * the actions on them and keeps their rows up to date.
 */
public class PeoplePresenterImpl extends BaseAttendeeListPresenterImpl<Attendee, BaseAttendeeListView<Attendee>> {

    public PeoplePresenterImpl(EventInteractor eventInteractor,
                               AttendeeInteractor attendeeInteractor,
                               ConnectionInteractor connectionInteractor) {
        super(eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
