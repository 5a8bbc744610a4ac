package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a connection request to another user.
 */
public class AddConnectionRequest {

    @SerializedName("user_id")
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
