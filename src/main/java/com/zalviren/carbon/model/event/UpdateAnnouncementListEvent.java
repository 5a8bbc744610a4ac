package com.zalviren.carbon.model.event;

/**
 * Posted when the set of stored announcements changed, so searches over them run again.
 */
public class UpdateAnnouncementListEvent {
}
