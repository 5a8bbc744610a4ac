/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.exceptions;

/**
 * An error reported by the Layer client.
 */
public class LayerException extends RuntimeException {

    public LayerException(String message) {
        super(message);
    }
}
