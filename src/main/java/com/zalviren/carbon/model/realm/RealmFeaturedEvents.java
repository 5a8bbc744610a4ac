package com.zalviren.carbon.model.realm;

import com.zalviren.carbon.model.entity.Event;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * The featured events, in the order the back end listed them. There is one stored row (fixed
 * id), replaced on every refresh; readers take the last row.
 */
@RealmClass
public class RealmFeaturedEvents implements RealmModel {

    private static final long ID = 1L;

    @PrimaryKey
    private long id = ID;
    private RealmList<Event> events;

    public RealmFeaturedEvents() {
        events = new RealmList<>();
    }

    public RealmFeaturedEvents(List<Event> events) {
        this();
        if (events != null) {
            this.events.addAll(events);
        }
    }

    public List<Event> getEvents() {
        return events;
    }
}
