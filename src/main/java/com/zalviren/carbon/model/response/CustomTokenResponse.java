package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A Firebase custom token minted by the back end. The payload is the "data" member of the body.
 */
public class CustomTokenResponse extends BaseResponse {

    @SerializedName("data")
    private String customToken;

    public String getCustomToken() {
        return customToken;
    }
}
