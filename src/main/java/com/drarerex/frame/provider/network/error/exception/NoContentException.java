package com.drarerex.frame.provider.network.error.exception;

/**
 * An HTTP 204 answer, which carries no body to parse.
 */
public class NoContentException extends ResponseException {

    public NoContentException(int code, String message) {
        super(code, message);
    }
}
