package com.zalviren.carbon.model.base;

import com.zalviren.carbon.model.entity.Component;

import io.realm.Realm;

import javax.annotation.Nullable;

/**
 * A row of the in-event global search. getSearchItemType tells the kind: -1 header, 1 session,
 * 2 announcement, 3 attendee, 4 item, 5 social account, 6 region. Every result belongs to a
 * Component, by which the results are grouped and filtered.
 */
public interface GlobalSearchItem {

    int getSearchItemType();

    long getComponentId();

    void setComponentId(long componentId);

    /**
     * Opens the default Realm for the lookup; null when the component is not stored.
     */
    @Nullable
    Component getComponent();

    /**
     * Looks the component up in the caller's Realm, which stays open.
     */
    @Nullable
    Component getComponent(Realm realm);
}
