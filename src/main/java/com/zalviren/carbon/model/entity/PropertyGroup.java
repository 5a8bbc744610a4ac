package com.zalviren.carbon.model.entity;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * A named group of properties (links, documents...) of a session or an item.
 */
@RealmClass
public class PropertyGroup implements RealmModel {

    @PrimaryKey
    private long id;
    private String name;
    private RealmList<Property> properties;

    public PropertyGroup() {
        properties = new RealmList<>();
    }

    public String getName() {
        return name;
    }

    public List<Property> getProperties() {
        return properties;
    }
}
