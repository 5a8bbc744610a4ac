package com.drarerex.sample.view.general;

import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

/**
 * Presenter of the sample screen; the screen needs nothing beyond the base presenter.
 */
public class SampleActivityPresenterImpl extends BaseActivityPresenterImpl<SampleActivityView> implements SampleActivityPresenter {
}
