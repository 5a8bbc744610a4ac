package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of a connection's meetings tab.
 */
public interface MeetingListPresenter extends BaseListFragmentPresenter<Meeting, MeetingListView> {

    /**
     * Shows the stored meetings of the connection and follows their changes.
     */
    void executeMeetingList(long connectionId);
}
