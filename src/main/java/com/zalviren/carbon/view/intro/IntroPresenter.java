package com.zalviren.carbon.view.intro;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Presenter contract of the intro screen.
 */
public interface IntroPresenter extends BaseActivityPresenter<IntroView> {

    /**
     * Signs the chat client out, since nobody is logged in on the intro.
     */
    void deAuthenticateLayer();
}
