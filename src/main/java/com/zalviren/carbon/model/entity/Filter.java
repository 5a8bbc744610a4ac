package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The saved filter state of one track or badge (same id) within a component: whether the user
 * unticked it. Local only, never sent to the back end. isNoTrack and name belong to the stored
 * schema that RealmMigrations creates; nothing reads them.
 */
@RealmClass
public class Filter implements RealmModel {

    @PrimaryKey
    private long id;
    @Index
    private long componentId;
    private boolean notSelected;
    private boolean isNoTrack;
    private String name;

    public Filter() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public boolean isNotSelected() {
        return notSelected;
    }

    public void setNotSelected(boolean notSelected) {
        this.notSelected = notSelected;
    }
}
