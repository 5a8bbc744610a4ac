package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The sort order the user chose for an attendee list, keyed by the list's component id: 1 first
 * name, 2 last name, 3 title/company. Local only.
 */
@RealmClass
public class AttendeeOrder implements RealmModel {

    @PrimaryKey
    private long id;
    private int orderType;

    public AttendeeOrder() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
