package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Meeting;

/**
 * Posted when a meeting was stored, updated or cancelled.
 */
public class UpdateMeetingEvent extends UpdateEvent<Meeting> {

    public UpdateMeetingEvent(Meeting object) {
        this(object, false);
    }

    public UpdateMeetingEvent(Meeting object, boolean removed) {
        super(object, removed);
    }
}
