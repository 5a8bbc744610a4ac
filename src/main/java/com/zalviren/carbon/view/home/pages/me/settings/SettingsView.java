package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.drarerex.frame.view.fragment.BaseFragmentView;

import io.reactivex.Single;

/**
 * The settings page.
 */
public interface SettingsView extends BaseFragmentView {

    /**
     * Asks the user for their password; fails when they decline.
     */
    Single<String> getPasswordFromUser();

    /**
     * Restarts the app at the splash screen.
     */
    void goToSplash();

    /**
     * Starts the Google sign-in screen; the result comes back through onActivityResult.
     */
    void signInGooglePlus(Intent intent);
}
