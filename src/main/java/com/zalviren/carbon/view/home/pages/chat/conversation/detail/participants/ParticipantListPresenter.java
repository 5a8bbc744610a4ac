package com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;

/**
 * Presenter of a conversation's participant list.
 */
public interface ParticipantListPresenter extends BaseAttendeeListPresenter<AttendeeItem, ParticipantListView> {
}
