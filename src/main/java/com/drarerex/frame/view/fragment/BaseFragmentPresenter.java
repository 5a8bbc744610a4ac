package com.drarerex.frame.view.fragment;

import com.drarerex.frame.view.base.BasePresenter;

/**
 * Presenter contract of a fragment screen.
 */
public interface BaseFragmentPresenter<BaseViewType extends BaseFragmentView> extends BasePresenter<BaseViewType> {
}
