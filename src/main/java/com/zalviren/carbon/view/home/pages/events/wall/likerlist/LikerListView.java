package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

/**
 * View contract of the list of people who like a wall post.
 */
public interface LikerListView extends BaseAttendeeListView<Attendee> {
}
