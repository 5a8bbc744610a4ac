package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the meeting page.
 */
public interface MeetingDetailPresenter extends BaseFragmentPresenter<MeetingDetailView> {

    /**
     * Shows the stored meeting and follows its changes; the page closes when it is missing.
     */
    void executeMeetingDetail(long meetingId);

    void cancelMeeting(long meetingId);

    /**
     * Saves the note on this device only.
     */
    void updateMeetingNote(long meetingId, String note);

    void share(Meeting meeting);

    /**
     * Shares the meeting with its date read in the timezone, or in the meeting's own when empty.
     */
    void share(Meeting meeting, String timezone);
}
