package com.zalviren.carbon.view.splash;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Presenter contract of the splash screen; it runs the start checks when attached.
 */
public interface SplashActivityPresenter extends BaseActivityPresenter<SplashActivityView> {
}
