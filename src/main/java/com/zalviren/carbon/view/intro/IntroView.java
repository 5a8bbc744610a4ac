package com.zalviren.carbon.view.intro;

import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * View contract of the intro screen.
 */
public interface IntroView extends BaseActivityView {
}
