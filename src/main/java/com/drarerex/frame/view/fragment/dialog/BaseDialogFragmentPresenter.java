package com.drarerex.frame.view.fragment.dialog;

import com.drarerex.frame.view.base.BasePresenter;

/**
 * Presenter contract of a dialog fragment screen.
 */
public interface BaseDialogFragmentPresenter<BaseViewType extends BaseDialogFragmentView> extends BasePresenter<BaseViewType> {
}
