package com.zalviren.carbon.view.bio;

import android.app.Activity;

import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * Bio form: shows the stored bio, then leaves for the splash after sign-up or closes after an
 * update.
 */
public interface BioActivityView extends BaseActivityView {

    void fillBio(String bio);

    void goToSplash();

    void closeBio();

    Activity getActivity();
}
