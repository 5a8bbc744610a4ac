package com.drarerex.frame.provider.utils.exception;

import com.drarerex.frame.provider.network.error.exception.ResponseException;

/**
 * An expected failure whose message is meant for the user, such as an error the back end
 * answers on purpose. It may carry a title and an object that the failure is about.
 */
public class OnPurposeException extends ResponseException {

    private String title;
    private Object object;

    public OnPurposeException() {
        this(null);
    }

    public OnPurposeException(String message) {
        super(0, message);
    }

    public OnPurposeException(int errorType, String title, String message) {
        super(errorType, message);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
