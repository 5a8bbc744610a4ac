package com.zalviren.carbon.model.event;

/**
 * Base of the bus events that report one changed object: the object and whether it was removed
 * (otherwise it was added or updated).
 */
public abstract class UpdateEvent<T> {

    private final T object;
    private final boolean removed;

    protected UpdateEvent(T object, boolean removed) {
        this.object = object;
        this.removed = removed;
    }

    public T getObject() {
        return object;
    }

    public boolean isRemoved() {
        return removed;
    }
}
