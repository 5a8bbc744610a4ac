package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The web page of a web component, opened in the in-app browser. Stored in Realm and read from
 * JSON.
 */
@RealmClass
public class WebItem implements RealmModel {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String url;

    public WebItem() {
    }

    public String getUrl() {
        return url;
    }
}
