package com.zalviren.carbon.model.request;

/**
 * Body that saves the current user's note on an object (e.g. a connection).
 */
public class BaseNoteRequest {

    private String note;

    public void setNote(String note) {
        this.note = note;
    }
}
