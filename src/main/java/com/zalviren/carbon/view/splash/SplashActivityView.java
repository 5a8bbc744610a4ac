package com.zalviren.carbon.view.splash;

import com.drarerex.frame.view.activity.BaseActivityView;

import io.reactivex.Completable;

/**
 * View contract of the splash screen: where the start checks lead.
 */
public interface SplashActivityView extends BaseActivityView {

    void goToIntro();

    void goToHome();

    void goToSplash();

    /**
     * @return a Completable that shows the forced-update dialog and never completes
     */
    Completable showUpdateAppDialog(String url);
}
