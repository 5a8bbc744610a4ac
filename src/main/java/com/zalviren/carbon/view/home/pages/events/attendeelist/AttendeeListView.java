/*
 * Declares the screen callbacks this attendee-list presenter drives: badge title and filter setup,
 * inner no-data and content states, and scrolling to the top.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import java.util.ArrayList;

public interface AttendeeListView extends BaseAttendeeListView<Attendee> {

    void setUpFilter(String title, ArrayList<Badge> badgeList);

    void setupTitle(String title, ArrayList<Badge> badgeList);

    void onNoDataStateInner();

    void onContentStateInner();

    void scrollTop();
}
