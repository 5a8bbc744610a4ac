package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the settings page: log out and account deletion.
 */
public interface SettingsPresenter extends BaseFragmentPresenter<SettingsView> {

    void logout();

    /**
     * Re-authenticates the user with their sign-in method before deleting the account.
     */
    void checkDelete();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
