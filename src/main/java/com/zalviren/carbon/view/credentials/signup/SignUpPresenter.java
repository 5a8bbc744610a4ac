package com.zalviren.carbon.view.credentials.signup;

import com.zalviren.carbon.view.credentials.BaseCredentialsPresenter;

/**
 * Sign-up actions: those of the shared credentials screen, for a new account.
 */
public interface SignUpPresenter extends BaseCredentialsPresenter<SignUpView> {
}
