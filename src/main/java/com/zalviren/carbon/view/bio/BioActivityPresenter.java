package com.zalviren.carbon.view.bio;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Bio form actions: finish the sign-up with the bio, or save a new bio for the signed-in user.
 */
public interface BioActivityPresenter extends BaseActivityPresenter<BioActivityView> {

    void executeUserSignUp(String providerType, String password, String bio);

    void executeUpdateBio(String bio);
}
