package com.drarerex.frame.view.activity.toolbar;

import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

/**
 * Base presenter of an activity with a toolbar.
 */
public class BaseToolbarActivityPresenterImpl<BaseViewType extends BaseActivityView> extends BaseActivityPresenterImpl<BaseViewType>
        implements BaseActivityPresenter<BaseViewType> {
}
