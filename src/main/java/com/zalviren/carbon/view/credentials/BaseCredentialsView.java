package com.zalviren.carbon.view.credentials;

import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * Shared credentials screen (login and sign-up): the e-mail step, then the password page.
 */
public interface BaseCredentialsView extends BaseActivityView {

    void openPasswordPage(String email);
}
