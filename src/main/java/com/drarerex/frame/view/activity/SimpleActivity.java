package com.drarerex.frame.view.activity;

/**
 * Activity without a presenter of its own: it gets the plain base presenter and is its own view.
 */
public abstract class SimpleActivity extends BaseActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {

    @Override
    protected BaseActivityPresenter<BaseActivityView> initPresenter() {
        return new BaseActivityPresenterImpl<>();
    }

    @Override
    protected BaseActivityView initBaseView() {
        return this;
    }
}
