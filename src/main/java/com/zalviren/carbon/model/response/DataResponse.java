package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A response whose payload is the "data" member of the body. The envelope members (error, token,
 * ret_title...) are checked by CarbonNetworkManager before this is read.
 */
public class DataResponse<T> extends BaseResponse {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
