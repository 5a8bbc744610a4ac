package com.drarerex.frame.provider.network.error.exception;

import java.io.IOException;

/**
 * Thrown before a request goes out while the device is offline.
 */
public class NoConnectionException extends IOException {

    public NoConnectionException(String message) {
        super(message);
    }
}
