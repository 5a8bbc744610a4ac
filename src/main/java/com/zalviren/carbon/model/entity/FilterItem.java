package com.zalviren.carbon.model.entity;

/**
 * An entry of a filter list (track or badge) that may be the "no track" entry, found by its name.
 */
public interface FilterItem {

    String getName();

    void setNoTrack(boolean noTrack);
}
