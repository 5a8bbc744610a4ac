package com.zalviren.carbon.view.credentials.login;

import com.zalviren.carbon.view.credentials.BaseCredentialsPresenter;

/**
 * Login actions: those of the shared credentials screen, for an existing account.
 */
public interface LoginPresenter extends BaseCredentialsPresenter<LoginView> {
}
