package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Error;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope fields every back-end response may carry: a return code and title, an error, and
 * a rotated auth token that replaces the session token.
 */
public class BaseResponse {

    @SerializedName("ret_code")
    private int retCode;
    @SerializedName("ret_title")
    private String retTitle;
    private Error error;
    private String token;

    public int getRetCode() {
        return retCode;
    }

    public String getRetTitle() {
        return retTitle;
    }

    public Error getError() {
        return error;
    }

    public String getToken() {
        return token;
    }
}
