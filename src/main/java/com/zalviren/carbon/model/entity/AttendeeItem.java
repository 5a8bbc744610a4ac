package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.ListItem;
import com.drarerex.frame.model.SelectionItemCallback;

import java.util.List;

/**
 * A person row of the attendee-style lists (attendees, connections, chat participants): the user,
 * their badges and the state of the current user's connection with them. Rows can be selected
 * (participant picker); headers (list item type 1) take no part in selection.
 */
public interface AttendeeItem extends ListItem, SelectionItemCallback {

    long getId();

    User getUser();

    List<Badge> getBadges();

    boolean isFriend();

    /**
     * A connection request between the current user and this person waits for an answer.
     */
    boolean isPending();

    /**
     * The current user sent the connection request.
     */
    boolean isSourceMyself();

    /**
     * The person was banned from the event by its planner.
     */
    boolean isBanned();
}
