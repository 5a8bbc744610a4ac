/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A thread-safe listener list of LayerClient; each listener is held strongly or through a weak
 * reference, and is registered at most once.
 */
final class ListenerList<T> {

    private final List<WeakReference<T>> weak = new CopyOnWriteArrayList<>();
    private final List<T> strong = new CopyOnWriteArrayList<>();

    synchronized void add(T listener, boolean weakly) {
        if (listener == null || snapshot().contains(listener)) return;
        if (weakly) {
            weak.add(new WeakReference<>(listener));
        } else {
            strong.add(listener);
        }
    }

    synchronized void remove(T listener) {
        strong.remove(listener);
        for (WeakReference<T> reference : weak) {
            T held = reference.get();
            if (held == null || held == listener) weak.remove(reference);
        }
    }

    /**
     * The live listeners, in registration order per kind (strong ones first).
     */
    List<T> snapshot() {
        List<T> result = new ArrayList<>(strong);
        for (WeakReference<T> reference : weak) {
            T held = reference.get();
            if (held != null) result.add(held);
        }
        return result;
    }
}
