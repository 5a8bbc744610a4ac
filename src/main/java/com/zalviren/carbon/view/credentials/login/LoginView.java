package com.zalviren.carbon.view.credentials.login;

import com.zalviren.carbon.view.credentials.BaseCredentialsView;

/**
 * Login screen: after a successful sign-in it restarts from the splash, which routes to Home.
 */
public interface LoginView extends BaseCredentialsView {

    void goToSplash();
}
