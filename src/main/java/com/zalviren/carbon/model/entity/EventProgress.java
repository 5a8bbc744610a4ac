package com.zalviren.carbon.model.entity;

/**
 * A step of loading an event: index steps of total are done. The loading popup shows the event's
 * name and picture with index / total as its progress.
 */
public class EventProgress {

    private final Event event;
    private final int total;
    private final int index;

    public EventProgress(Event event, int total, int index) {
        this.event = event;
        this.total = total;
        this.index = index;
    }

    public Event getEvent() {
        return event;
    }

    public int getTotal() {
        return total;
    }

    public int getIndex() {
        return index;
    }
}
