package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Connection;
import com.google.gson.annotations.SerializedName;

/**
 * One connection of the session user. The payload is the "data" member of the body.
 */
public class ConnectionResponse extends BaseResponse {

    @SerializedName("data")
    private Connection connection;

    public Connection getConnection() {
        return connection;
    }
}
