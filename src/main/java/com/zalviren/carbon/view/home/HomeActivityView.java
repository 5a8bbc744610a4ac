package com.zalviren.carbon.view.home;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * View contract of the home screen: the five tab pages, the terms-of-service prompt and the
 * screens a push message or a bus request leads to.
 */
public interface HomeActivityView extends BaseActivityView {

    /**
     * Builds the pages with the events list on tab 0.
     */
    void setupLayout();

    /**
     * Builds the pages with the landing page of the given event on tab 0.
     */
    void setupLayout(long eventId);

    /**
     * Shows the non-cancelable terms dialog; Continue reports currentVersion as seen.
     */
    void showTermsOfServiceUpdate(long currentVersion);

    void openEventLanding(long eventId);

    void openEventsHome();

    /**
     * Selects a tab: 0 events, 1 connections, 2 shake, 3 chat, 4 me.
     */
    void goToSelectedTab(int index);

    void openWall(long componentId, long eventId, String timezone);

    void openAnnouncementToolbar(long componentId, String timezone);

    void openAnnouncementUrl(Announcement announcement);

    void goToSplash();
}
