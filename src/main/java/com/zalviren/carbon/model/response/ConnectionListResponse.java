package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Connection;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A list of connections of the session user. The payload is the "data" member of the body.
 */
public class ConnectionListResponse extends BaseResponse {

    @SerializedName("data")
    private ArrayList<Connection> connections;

    public ArrayList<Connection> getConnections() {
        return connections;
    }
}
