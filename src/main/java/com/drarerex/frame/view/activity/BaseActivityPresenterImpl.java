package com.drarerex.frame.view.activity;

import com.drarerex.frame.view.base.BasePresenterImpl;

/**
 * Base presenter of an activity screen.
 */
public class BaseActivityPresenterImpl<BaseViewType extends BaseActivityView> extends BasePresenterImpl<BaseViewType>
        implements BaseActivityPresenter<BaseViewType> {
}
