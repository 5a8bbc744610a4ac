package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The error part of a back-end response. Type 1 is an error to show the user (errorMessage);
 * other types are only logged.
 */
public class Error {

    @SerializedName("error_type")
    private int errorType;
    @SerializedName("error_message")
    private String errorMessage;

    public int getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
