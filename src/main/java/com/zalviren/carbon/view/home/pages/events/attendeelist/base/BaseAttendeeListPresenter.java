package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract shared by the attendee-style lists: the actions on a person of the list.
 */
public interface BaseAttendeeListPresenter<AttendeeItemType extends AttendeeItem,
        BaseAttendeeListViewType extends BaseAttendeeListView<AttendeeItemType>>
        extends BaseListFragmentPresenter<AttendeeItemType, BaseAttendeeListViewType> {

    /**
     * Opens the detail of the user's connection with this person.
     */
    void findConnectionForDetail(AttendeeItemType attendeeItem);

    void addConnection(long userId);

    /**
     * Removes the connection or cancels the request sent to this user.
     */
    void removeConnection(long userId);

    /**
     * Sends a message to an attendee who has no app account.
     */
    void contactAttendee(long eventId, long attendeeId, String message);

    /**
     * Opens the user's own profile in edit mode.
     */
    void openMeWithEdit();
}
