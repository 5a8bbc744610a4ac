package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The page of one meeting.
 */
public interface MeetingDetailView extends BaseFragmentView {

    /**
     * Shows the meeting; called again whenever the stored meeting changes.
     */
    void setupView(Meeting meeting);

    void onNavigationClick();
}
