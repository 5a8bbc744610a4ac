package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;

import javax.annotation.Nullable;

/**
 * A section title in a mixed list: in global search it heads the results of one component
 * (search item type -1), in shake results a group of people.
 */
public class Header implements GlobalSearchItem, ShakerResultItem {

    private final String name;
    private long componentId;

    public Header(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getSearchItemType() {
        return -1;
    }

    @Override
    public long getComponentId() {
        return componentId;
    }

    @Override
    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    @Nullable
    @Override
    public Component getComponent() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getComponent(realm);
        }
    }

    @Nullable
    @Override
    public Component getComponent(Realm realm) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }
}
