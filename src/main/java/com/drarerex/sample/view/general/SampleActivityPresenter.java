package com.drarerex.sample.view.general;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Presenter contract of the sample screen.
 */
public interface SampleActivityPresenter extends BaseActivityPresenter<SampleActivityView> {
}
