package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Connection;

/**
 * Posted when a connection was stored, updated or removed.
 */
public class UpdateConnectionEvent extends UpdateEvent<Connection> {

    public UpdateConnectionEvent(Connection object) {
        this(object, false);
    }

    public UpdateConnectionEvent(Connection object, boolean removed) {
        super(object, removed);
    }
}
