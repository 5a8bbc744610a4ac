/*
 * Logs a Completable's completion as debug and its failure as error, under the subclass's own
 * name.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Completable observer with no view: it only logs a failure.
 */
public class FrameCompletableObserver extends DisposableCompletableObserver {

    /**
     * getClass() gives the runtime class, so each subclass logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete() called");
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "onError: ", e);
    }
}
