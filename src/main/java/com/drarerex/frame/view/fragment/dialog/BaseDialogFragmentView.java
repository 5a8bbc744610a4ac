/*
 * Joins the base view with nested back-press handling for dialogs, and lets callers reach the
 * hosting BaseActivity and the dialog fragment itself.
 */
package com.drarerex.frame.view.fragment.dialog;

import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.base.BaseFragmentCallback;
import com.drarerex.frame.view.base.BaseView;

/**
 * View contract of a dialog fragment screen.
 */
public interface BaseDialogFragmentView extends BaseView, BaseFragmentCallback {

    BaseActivity getBaseActivity();

    BaseDialogFragment getSelf();
}
