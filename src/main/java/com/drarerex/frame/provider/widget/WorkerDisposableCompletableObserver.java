package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Completable observer that drives its view's states (see WorkerViewStates) and tells onEnd when the
 * work ended either way. The last error is kept with its time, for a report.
 */
public class WorkerDisposableCompletableObserver extends DisposableCompletableObserver {

    private static final String TAG = "WorkerCompletableObserver";
    private static Throwable throwable;
    private static long timestamp;

    private final WorkerViewStates viewStates;

    public WorkerDisposableCompletableObserver(BaseView view) {
        this(view, true);
    }

    public WorkerDisposableCompletableObserver(BaseView view, boolean isViewStateEnabled) {
        this(view, isViewStateEnabled, true);
    }

    public WorkerDisposableCompletableObserver(BaseView view, boolean isViewStateEnabled, boolean isErrorStateEnabled) {
        viewStates = new WorkerViewStates(view, isViewStateEnabled, isErrorStateEnabled);
    }

    @Override
    protected void onStart() {
        viewStates.onStart();
    }

    @Override
    public void onComplete() {
        viewStates.onSuccess();
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "onError: ", e);
        setThrowable(e);
        viewStates.onError(e);
        onEnd();
    }

    /**
     * Called once the work has ended, after success or failure.
     */
    protected void onEnd() {
    }

    public static synchronized Throwable getThrowable() {
        return throwable;
    }

    public static synchronized long getTimestamp() {
        return timestamp;
    }

    public static synchronized void setThrowable(Throwable throwable) {
        WorkerDisposableCompletableObserver.throwable = throwable;
        timestamp = System.currentTimeMillis();
    }
}
