package com.drarerex.frame.provider.network.error.exception;

import java.io.IOException;

/**
 * A response whose body the network manager rejected. An IOException, so it can leave an OkHttp
 * interceptor.
 */
public class ResponseException extends IOException {

    private final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
