package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to enter an event the user joined and show its landing.
 */
public class OpenEventLandingInHomeActivityEvent {

    private final long eventId;

    public OpenEventLandingInHomeActivityEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
