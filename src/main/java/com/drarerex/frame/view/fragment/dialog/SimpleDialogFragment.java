package com.drarerex.frame.view.fragment.dialog;

import com.drarerex.frame.view.base.BasePresenterImpl;

/**
 * Dialog fragment without a presenter of its own: it gets the plain base presenter and is its own
 * view.
 */
public abstract class SimpleDialogFragment extends BaseDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>> {

    @Override
    protected BaseDialogFragmentPresenter<BaseDialogFragmentView> initPresenter() {
        return new SimpleDialogFragmentPresenter();
    }

    @Override
    protected BaseDialogFragmentView initBaseView() {
        return this;
    }

    private static class SimpleDialogFragmentPresenter extends BasePresenterImpl<BaseDialogFragmentView>
            implements BaseDialogFragmentPresenter<BaseDialogFragmentView> {
    }
}
