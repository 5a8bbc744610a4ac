package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The overview of an event: an HTML text and the street address.
 */
@RealmClass
public class Description implements RealmModel {

    @PrimaryKey
    private long id;
    private String overview;
    private String address;

    public Description() {
    }

    public String getOverview() {
        return overview;
    }

    public String getAddress() {
        return address;
    }
}
