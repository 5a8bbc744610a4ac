package com.drarerex.frame.provider.widget;

import com.drarerex.frame.view.base.BaseView;

/**
 * The view states a worker observer drives: loading on start and content on success when the
 * view state is on, the error state with the error's message on failure when the error state is
 * on (else the content again, so the loading does not stay).
 */
final class WorkerViewStates {

    private final BaseView view;
    private final boolean isViewStateEnabled;
    private final boolean isErrorStateEnabled;

    WorkerViewStates(BaseView view, boolean isViewStateEnabled, boolean isErrorStateEnabled) {
        this.view = view;
        this.isViewStateEnabled = isViewStateEnabled;
        this.isErrorStateEnabled = isErrorStateEnabled;
    }

    void onStart() {
        if (view != null && isViewStateEnabled) {
            view.onLoadState();
        }
    }

    void onSuccess() {
        if (view != null && isViewStateEnabled) {
            view.onContentState();
        }
    }

    void onError(Throwable e) {
        if (view != null && isErrorStateEnabled) {
            view.onErrorState(e.getMessage());
        } else if (view != null && isViewStateEnabled) {
            view.onContentState();
        }
    }
}
