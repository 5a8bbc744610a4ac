package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body that adds a social account or contact detail to the current user.
 */
public class BaseAccountRequest {

    private String detail;
    @SerializedName("type_id")
    private int typeId;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
