package com.drarerex.frame.view.activity;

import com.drarerex.frame.view.base.BaseView;

/**
 * View contract of an activity screen.
 */
public interface BaseActivityView extends BaseView {

    BaseActivity getSelfActivity();
}
