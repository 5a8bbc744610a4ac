package com.drarerex.frame.provider.event;

import com.google.common.eventbus.EventBus;

/**
 * App-wide event bus: subscribers mark their handlers with Guava's @Subscribe.
 */
public class EventBusManager {

    private final EventBus eventBus = new EventBus();

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    /**
     * Unregistering an object that is not registered does nothing.
     */
    public void unregister(Object subscriber) {
        try {
            eventBus.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public void post(Object event) {
        eventBus.post(event);
    }
}
