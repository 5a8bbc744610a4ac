package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The shape of a region on a map, as a GeoJSON string in the map picture's pixel coordinates.
 */
@RealmClass
public class MapRegion implements RealmModel {

    @PrimaryKey
    private long id;
    @SerializedName("geo_json")
    private String geoJson;

    public MapRegion() {
    }

    public String getGeoJson() {
        return geoJson;
    }
}
