package com.zalviren.carbon.provider.network.interactor.attendee;

import com.zalviren.carbon.provider.network.service.AttendeeService;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * This class is an implementation of the {@link AttendeeInteractor} on {@link AttendeeService}.
 */
public class AttendeeInteractorImpl implements AttendeeInteractor {

    protected final String TAG = getClass().getSimpleName();

    private final Single<AttendeeService> attendeeServiceSingle;

    public AttendeeInteractorImpl(Single<AttendeeService> attendeeServiceSingle) {
        this.attendeeServiceSingle = attendeeServiceSingle;
    }

    @Override
    public Completable contact(long eventId, long attendeeId, String message) {
        // The response body is discarded; completion means the back end took the message.
        return attendeeServiceSingle.flatMap(service -> service.contact(eventId, attendeeId, message)
                .singleOrError())
                .toCompletable();
    }
}
