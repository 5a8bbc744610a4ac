package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Where and when an event takes place. Start and end are epoch seconds kept as strings, and the
 * timezone is the event's zone id, in which its dates are shown.
 */
@RealmClass
public class EventLocation implements RealmModel {

    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    private String timezone;
    private double latitude;
    private double longitude;

    public EventLocation() {
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
