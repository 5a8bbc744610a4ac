package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;

import java.util.ArrayList;

/**
 * Presenter contract of an attendee component's list.
 */
public interface AttendeeListPresenter extends BaseAttendeeListPresenter<Attendee, AttendeeListView> {

    /**
     * Loads the component's badges (title and filter) and its attendees under letter headers.
     */
    void executeAttendeeList(long componentId);

    /**
     * Stores the sort order (1 first name, 2 last name, 3 title/company) and regroups the list.
     */
    void updateOrder(ArrayList<Attendee> list, int newOrder);
}
