package com.zalviren.carbon.provider.network.interactor.attendee;

import io.reactivex.Completable;

/**
 * Calls about event attendees.
 */
public interface AttendeeInteractor {

    /**
     * Sends a message to an attendee through the back end (used for attendees without an app
     * account, whom the user cannot connect with).
     */
    Completable contact(long eventId, long attendeeId, String message);
}
