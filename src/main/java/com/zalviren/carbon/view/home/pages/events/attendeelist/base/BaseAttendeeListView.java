package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract shared by the attendee-style lists (attendees, session people, likers,
 * conversation participants).
 */
public interface BaseAttendeeListView<AttendeeItemType> extends BaseListFragmentView<AttendeeItemType> {

    void openConnectionDetail(long connectionId);

    /**
     * Restarts the home screen, for screens shown outside it.
     */
    void goToHome();
}
