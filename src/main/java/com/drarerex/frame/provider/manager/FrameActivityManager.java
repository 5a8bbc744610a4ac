/*
 * Holds the single activity that DialogManager shows its UI on; it is null until set, and each set
 * call replaces it.
 */
package com.drarerex.frame.provider.manager;

import androidx.appcompat.app.AppCompatActivity;

public class FrameActivityManager {

    private AppCompatActivity currentActivity;

    public void setCurrentActivity(final AppCompatActivity activity) {
        this.currentActivity = activity;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

}
