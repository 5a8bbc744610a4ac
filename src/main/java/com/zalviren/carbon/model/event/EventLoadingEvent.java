package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Event;

/**
 * Posted when an event starts loading in the background, so its landing shows the loading popup.
 */
public class EventLoadingEvent {

    private final Event event;

    public EventLoadingEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
