package com.drarerex.frame.provider.widget;

import java.util.ArrayList;

/**
 * Receives a result; an implementation overrides the forms it serves.
 *
 * @param <T> the result type
 */
public interface OnAsyncSetter<T> {

    default void onVoid() {
    }

    default void onBooleanResult(boolean result) {
    }

    default void onObjectResult(T result) {
    }

    default void onArrayResult(ArrayList<T> result) {
    }
}
