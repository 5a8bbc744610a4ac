package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Attendee;

/**
 * Posted when an attendee was stored, updated or removed, e.g. after a connection change.
 */
public class UpdateAttendeeEvent extends UpdateEvent<Attendee> {

    public UpdateAttendeeEvent(Attendee object) {
        this(object, false);
    }

    public UpdateAttendeeEvent(Attendee object, boolean removed) {
        super(object, removed);
    }
}
