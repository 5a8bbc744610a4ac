package com.zalviren.carbon.view.credentials.password;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Password page actions: hand the e-mail and password to the screen's presenter, or ask for a
 * password reset e-mail.
 */
public interface PasswordFragmentPresenter extends BaseFragmentPresenter<PasswordFragmentView> {

    void executeFirebase(String email, String password);

    void executeResetPassword(String email);
}
