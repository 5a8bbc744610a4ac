package com.zalviren.carbon.view.home.pages.chat.meeting;

import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the meeting proposal form.
 */
public interface ProposeMeetingPresenter extends BaseFragmentPresenter<ProposeMeetingView> {

    /**
     * Loads the form's defaults for a meeting with the user.
     */
    void executeProposeMeeting(long targetId, String conversationId);

    /**
     * Sends the proposal; the start is in epoch seconds and the duration in minutes.
     */
    void proposeMeeting(long targetId, String conversationId, String name, long startTime,
                        long duration, String location, String timezone);

    /**
     * Asks for a date and then a time.
     */
    void openDateTimeDialog(DialogManager dialogManager);
}
