package com.zalviren.carbon.view.credentials.signup;

import com.zalviren.carbon.view.credentials.BaseCredentialsView;

/**
 * Sign-up screen: once the e-mail is free it moves on to the profile info form with the provider
 * type and its token (the password for type "password").
 */
public interface SignUpView extends BaseCredentialsView {

    void goToInfoPage(String type, String token);
}
