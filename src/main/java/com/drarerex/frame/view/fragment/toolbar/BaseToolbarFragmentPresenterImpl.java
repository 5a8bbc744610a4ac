package com.drarerex.frame.view.fragment.toolbar;

import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * Base presenter of a fragment with a toolbar.
 */
public class BaseToolbarFragmentPresenterImpl<BaseViewType extends BaseFragmentView> extends BasePresenterImpl<BaseViewType> {
}
