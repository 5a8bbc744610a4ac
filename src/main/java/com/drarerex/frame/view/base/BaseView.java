/*
 * Contract a screen implements so presenters can reach it: user messages as toasts, snackbars or
 * dialogs, each taking either a string or a string resource ID, and switching a multi-state layout
 * among loading, error, content, no-data and load-more states. The inherited RetryListener adds
 * the retry callback that layout raises.
 */
package com.drarerex.frame.view.base;

import androidx.annotation.StringRes;

import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public interface BaseView extends MultiStateFrameLayout.RetryListener {

    void showToast(String string);

    void showToast(@StringRes int resId);

    void showSnackbar(String string);

    void showSnackbar(@StringRes int resId);

    void showSnackbarError(String string);

    void showSnackbarError(@StringRes int resId);

    void showSnackbarError(String string, boolean error);

    void showErrorDialog(String string);

    void showErrorDialog(@StringRes int resId);

    void showInfoDialog(@StringRes int resId);

    void showInfoDialog(String title, String content);

    void showInfoDialog(@StringRes int title, @StringRes int content);

    void showInfoDialog(String string);

    void setMultiStateFrameLayoutState(int state);

    void onLoadState();

    void onErrorState();

    void onErrorState(String content);

    void onContentState();

    void onNoDataState();

    void onNoDataState(String content);

    void onLoadMoreState();

    int getViewState();

    boolean isActive();

}
