package com.drarerex.frame.view.activity;

import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivity;

/**
 * Toolbar activity without a presenter of its own: it gets the plain base presenter and is its
 * own view.
 */
public abstract class SimpleToolbarActivity extends BaseToolbarActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {

    @Override
    protected BaseActivityPresenter<BaseActivityView> initPresenter() {
        return new BaseActivityPresenterImpl<>();
    }

    @Override
    protected BaseActivityView initBaseView() {
        return this;
    }
}
