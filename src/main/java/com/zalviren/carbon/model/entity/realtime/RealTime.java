package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the realtime database telling that an object changed: its id, its component, the
 * kind of change (2 = deleted, anything else = created or updated), whether to notify the user,
 * and the time of the change (epoch millis), by which entries are ordered.
 */
public class RealTime {

    private long id;
    @SerializedName("component_id")
    private long componentId;
    private int type;
    @SerializedName("notify_user")
    private boolean notifyUser;
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;

    public long getId() {
        return id;
    }

    public long getComponentId() {
        return componentId;
    }

    public int getType() {
        return type;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }
}
