package com.zalviren.carbon.view.credentials.password;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * Password page of the credentials screens.
 */
public interface PasswordFragmentView extends BaseFragmentView {

    void showErrorForInputField(String errorMessage);
}
