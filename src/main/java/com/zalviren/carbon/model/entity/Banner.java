/*
 * Holds one banner entry as both a Realm record and a Gson-mapped object. The SerializedName
 * annotations bind snake_case JSON keys to these fields, and Realm stores the same fields keyed by
 * id; the class only carries data through getters and setters.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Banner implements RealmModel {
    /**
     * As the Realm primary key, id must be unique among stored Banners.
     */
    @PrimaryKey
    private long id;
    @SerializedName("event_id")
    private long eventId;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("target_type")
    private String targetType;
    @SerializedName("target_id")
    private long targetId;
    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("order_value")
    private int orderValue;

    /**
     * Realm requires a public no-argument constructor on model classes.
     */
    public Banner() {
    }

    /**
     * Sets only the key; every other field keeps its Java default, 0 or null, until set.
     */
    public Banner(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }
}
