package com.zalviren.carbon.model.event;

/**
 * Posted when the user was banned from an event: the event is removed and the app restarts.
 */
public class QuitBannedAttendeeFromEvent {

    private final long eventId;

    public QuitBannedAttendeeFromEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
