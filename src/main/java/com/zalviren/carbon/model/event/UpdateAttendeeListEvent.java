package com.zalviren.carbon.model.event;

/**
 * Posted when the set of stored attendees changed, so searches over them run again.
 */
public class UpdateAttendeeListEvent {
}
