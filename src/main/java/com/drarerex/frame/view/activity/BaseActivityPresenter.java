package com.drarerex.frame.view.activity;

import com.drarerex.frame.view.base.BasePresenter;

/**
 * Presenter contract of an activity screen.
 */
public interface BaseActivityPresenter<BaseViewType extends BaseActivityView> extends BasePresenter<BaseViewType> {
}
