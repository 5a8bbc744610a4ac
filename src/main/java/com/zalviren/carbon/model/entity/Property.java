package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.CommonItemCallback;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * An entry of a property group: an icon, a name and the url a tap opens. orderValue is its
 * position in the group.
 */
@RealmClass
public class Property implements RealmModel, CommonItemCallback {

    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("picture_url")
    private String pictureUrl;
    private String url;
    @SerializedName("order_value")
    private int orderValue;

    public Property() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public int getOrderValue() {
        return orderValue;
    }

    /**
     * Equal when the ids match; the list finds a property's position with it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Property && ((Property) obj).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
