package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A one-to-one meeting that sourceId proposed to targetId: name, place, start (epoch seconds),
 * duration in minutes and the timezone it was proposed in. Stored in Realm, read from JSON inside
 * connections. The note is the current user's own and stays on the device.
 */
@RealmClass
public class Meeting implements RealmModel {

    @PrimaryKey
    private long id;
    @SerializedName("source_id")
    private long sourceId;
    @SerializedName("target_id")
    private long targetId;
    private String name;
    private String location;
    @SerializedName("start_time")
    private long startTime;
    private long duration;
    private String timezone;
    private String note;

    public Meeting() {
    }

    public Meeting(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getSourceId() {
        return sourceId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Minutes.
     */
    public long getDuration() {
        return duration;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
