package com.zalviren.carbon.provider.manager.error;

import com.drarerex.frame.provider.network.error.exception.ResponseException;

import java.io.IOException;

/**
 * Tells whether an error means the back end could not be reached (so cached data may be used or
 * the work retried later), as opposed to an answer the back end gave.
 */
public final class OfflineErrorManager {

    private OfflineErrorManager() {
    }

    /**
     * True when the error or one of its causes is an I/O failure of the connection itself: no
     * connection before sending (NoConnectionException), unknown host, refused connection, time-out.
     * A ResponseException is an answer of the back end and is not counted.
     */
    public static boolean checkIfOfflineError(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null) {
            if (cause instanceof ResponseException) {
                return false;
            }
            if (cause instanceof IOException) {
                return true;
            }
            Throwable next = cause.getCause();
            cause = next != cause ? next : null;
        }
        return false;
    }
}
