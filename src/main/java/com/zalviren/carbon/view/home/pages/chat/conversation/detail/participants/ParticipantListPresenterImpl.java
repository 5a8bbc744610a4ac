/*
 * Adds no behaviour of its own. The constructor forwards the event, attendee and connection
 * interactors to BaseAttendeeListPresenterImpl, with AttendeeItem as the item type and
 * ParticipantListView as the view.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl;

/**
 * The participant list's presenter: the attendee list behaviour (opening a person, connecting)
 * on the participants the conversation detail hands over.
 */
public class ParticipantListPresenterImpl extends BaseAttendeeListPresenterImpl<AttendeeItem, ParticipantListView>
        implements ParticipantListPresenter {

    public ParticipantListPresenterImpl(EventInteractor eventInteractor,
                                        AttendeeInteractor attendeeInteractor,
                                        ConnectionInteractor connectionInteractor) {
        // Nothing is stored in this class, so whatever the base constructor keeps is all this
        // presenter has.
        super(eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
