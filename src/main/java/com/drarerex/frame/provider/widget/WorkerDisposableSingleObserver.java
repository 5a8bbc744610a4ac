package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Single observer that drives its view's states (see WorkerViewStates) and tells onEnd when the
 * work ended either way. The last error is kept with its time, for a report.
 */
public class WorkerDisposableSingleObserver<T> extends DisposableSingleObserver<T> {

    private static final String TAG = "WorkerSingleObserver";
    private static Throwable throwable;
    private static long timestamp;

    private final WorkerViewStates viewStates;

    public WorkerDisposableSingleObserver(BaseView view) {
        this(view, true);
    }

    public WorkerDisposableSingleObserver(BaseView view, boolean isViewStateEnabled) {
        this(view, isViewStateEnabled, true);
    }

    public WorkerDisposableSingleObserver(BaseView view, boolean isViewStateEnabled, boolean isErrorStateEnabled) {
        viewStates = new WorkerViewStates(view, isViewStateEnabled, isErrorStateEnabled);
    }

    @Override
    protected void onStart() {
        viewStates.onStart();
    }

    @Override
    public void onSuccess(T t) {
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
        WorkerDisposableSingleObserver.throwable = throwable;
        timestamp = System.currentTimeMillis();
    }
}
