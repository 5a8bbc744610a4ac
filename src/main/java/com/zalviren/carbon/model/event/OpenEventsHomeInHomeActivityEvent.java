package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to show the events list on its first tab (after leaving an event).
 */
public class OpenEventsHomeInHomeActivityEvent {
}
