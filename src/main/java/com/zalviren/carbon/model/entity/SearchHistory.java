package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A query the user ran in an event's global search, with the time it ran (epoch millis). Keyed
 * by the query text. Local only.
 */
@RealmClass
public class SearchHistory implements RealmModel {

    @PrimaryKey
    private String query;
    private long eventId;
    private long searchDate;

    public SearchHistory() {
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
    }
}
