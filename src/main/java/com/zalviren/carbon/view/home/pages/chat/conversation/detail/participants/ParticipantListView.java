package com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

/**
 * The participant list of a conversation, shown like an attendee list.
 */
public interface ParticipantListView extends BaseAttendeeListView<AttendeeItem> {
}
