package com.drarerex.frame.view.fragment.toolbar;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * Toolbar fragment without a presenter of its own: it gets the plain base presenter and is its
 * own view.
 */
public abstract class SimpleToolbarFragment extends BaseToolbarFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>> {

    @Override
    protected BaseFragmentPresenter<BaseFragmentView> initPresenter() {
        return new SimpleToolbarFragmentPresenter();
    }

    @Override
    protected BaseFragmentView initBaseView() {
        return this;
    }

    private static class SimpleToolbarFragmentPresenter extends BaseToolbarFragmentPresenterImpl<BaseFragmentView>
            implements BaseFragmentPresenter<BaseFragmentView> {
    }
}
