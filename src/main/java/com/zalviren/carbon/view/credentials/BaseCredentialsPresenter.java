package com.zalviren.carbon.view.credentials;

import android.content.Intent;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Actions of the shared credentials screen: check the e-mail for the password step, or sign in
 * with Facebook, Google or LinkedIn. Results of the screens these open come back through
 * onActivityResult.
 */
public interface BaseCredentialsPresenter<V extends BaseCredentialsView> extends BaseActivityPresenter<V> {

    void checkEmailForPassword(String email);

    void loginWithFacebook();

    void loginWithGoogle();

    void loginWithLinkedIn();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
