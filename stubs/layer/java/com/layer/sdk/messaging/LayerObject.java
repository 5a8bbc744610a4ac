/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.messaging;

/**
 * An object of the Layer service that change events report on.
 */
public interface LayerObject {

    /**
     * The kinds of objects that change events report on.
     */
    enum Type {
        CONVERSATION,
        MESSAGE,
        IDENTITY
    }
}
