package com.zalviren.carbon.view.home;

import android.os.Bundle;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Presenter contract of the home screen.
 */
public interface HomeActivityPresenter extends BaseActivityPresenter<HomeActivityView> {

    /**
     * Passes a voice search query on to the search page.
     */
    void searchByVoice(String query);

    /**
     * Opens the screen a tapped push message points at; the extras are those the splash screen
     * received.
     */
    void handleExtras(Bundle extras);

    /**
     * Tells the back end that the user has seen this terms version.
     */
    void sendTermsSeen(long currentVersion);
}
