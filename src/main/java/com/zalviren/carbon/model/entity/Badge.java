package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A label given to attendees of an event (e.g. "Speaker"), with a colour "#rrggbb". Stored in
 * Realm and read from JSON. Badges filter the attendee and connection lists; notSelected is that
 * filter's state and is not stored here (Filter keeps it).
 */
@RealmClass
public class Badge implements RealmModel, FilterPopupItem {

    @PrimaryKey
    private long id;
    private String name;
    private String color;
    private boolean isNoTrack;
    @Ignore
    private boolean notSelected;

    public Badge() {
    }

    public Badge(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public boolean isNoTrack() {
        return isNoTrack;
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
     * Equal when the ids match; the filter lists compare badges with contains.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Badge && ((Badge) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
