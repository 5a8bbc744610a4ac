package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to go to the events tab and enter an event, e.g. from a shared event of a
 * connection.
 */
public class OpenEventLandingFromConnectionEvent {

    private final long eventId;

    public OpenEventLandingFromConnectionEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
