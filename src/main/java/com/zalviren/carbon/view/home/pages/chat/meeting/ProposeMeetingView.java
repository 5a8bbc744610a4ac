package com.zalviren.carbon.view.home.pages.chat.meeting;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The meeting proposal form.
 */
public interface ProposeMeetingView extends BaseFragmentView {

    /**
     * Fills the defaults: the meeting name, the timezone the times are read in and the duration
     * in milliseconds.
     */
    void setupView(String defaultMeetingName, String timezone, long defaultDuration);

    /**
     * The chosen start in epoch seconds.
     */
    void setDateAndTime(long resultTime);

    void onNavigationClick();
}
