/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.changes;

import com.layer.sdk.messaging.LayerObject;

/**
 * One change of a LayerChangeEvent: what happened, to which kind of object, and the object (a
 * Conversation, Message or Identity).
 */
public class LayerChange {

    private final Type changeType;
    private final LayerObject.Type objectType;
    private final Object object;

    public LayerChange(Type changeType, LayerObject.Type objectType, Object object) {
        this.changeType = changeType;
        this.objectType = objectType;
        this.object = object;
    }

    public Type getChangeType() {
        return changeType;
    }

    public LayerObject.Type getObjectType() {
        return objectType;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        return changeType + " " + objectType + " " + object;
    }

    /**
     * What happened to the object, as the receiving client's user sees it.
     */
    public enum Type {
        INSERT,
        UPDATE,
        DELETE
    }
}
