/*
 * Logs a Single's value, through its toString, as debug and its failure as error.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Single observer with no view: it only logs a failure.
 */
public class FrameSingleObserver<T> extends DisposableSingleObserver<T> {

    /**
     * Taken from the runtime class, so each subclass logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onSuccess(T t) {
        Logger.d(TAG, "onSuccess() called with: t = [" + t + "]");
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "onError: ", e);
    }
}
