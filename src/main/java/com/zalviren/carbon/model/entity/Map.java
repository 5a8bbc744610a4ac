package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * A floor plan of a map component: a picture of width x height pixels with the regions drawn on
 * it. Stored in Realm and read from JSON.
 */
@RealmClass
public class Map implements RealmModel {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    @SerializedName("picture_url")
    private String pictureUrl;
    private int width;
    private int height;
    private RealmList<Region> regions;

    public Map() {
        regions = new RealmList<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The map component this map belongs to.
     */
    public long getComponentId() {
        return componentId;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Region> getRegions() {
        return regions;
    }

    /**
     * Equal when the ids match; the map screen finds a map by id with it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Map && ((Map) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
