package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Announcement;

/**
 * Posted when an announcement was stored, updated or removed.
 */
public class UpdateAnnouncementEvent extends UpdateEvent<Announcement> {

    public UpdateAnnouncementEvent(Announcement object) {
        this(object, false);
    }

    public UpdateAnnouncementEvent(Announcement object, boolean removed) {
        super(object, removed);
    }
}
