package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A category of a component (agenda track, list category), with a full name, a short tag and a
 * colour "#rrggbb". Stored in Realm and read from JSON. notSelected is the filter state, kept by
 * Filter rather than here.
 */
@RealmClass
public class Track implements RealmModel, FilterPopupItem {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    private String tag;
    private String color;
    private boolean isNoTrack;
    @Ignore
    private boolean notSelected;

    public Track() {
    }

    public long getId() {
        return id;
    }

    public long getComponentId() {
        return componentId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public boolean isNoTrack() {
        return isNoTrack;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setNoTrack(boolean noTrack) {
        isNoTrack = noTrack;
    }

    @Override
    public boolean isNotSelected() {
        return notSelected;
    }

    @Override
    public void setNotSelected(boolean notSelected) {
        this.notSelected = notSelected;
    }

    /**
     * Equal when the ids match; the filter lists compare tracks with contains and remove.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Track && ((Track) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
