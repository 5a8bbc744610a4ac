package com.drarerex.frame.provider.widget;

/**
 * Supplies a value, with or without a parameter; an implementation overrides the form it serves.
 *
 * @param <R> the value
 * @param <P> the parameter
 */
public interface OnAsyncGetter<R, P> {

    default R onGet() {
        return null;
    }

    default R onGet(P param) {
        return onGet();
    }
}
