package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import javax.annotation.Nullable;

/**
 * A social account of the event listed by a follow-us component; typeId is an AccountHelper type
 * and detail the handle or address. Stored in Realm and read from JSON.
 */
@RealmClass
public class SocialAccount implements RealmModel, GlobalSearchItem {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    @SerializedName("type_id")
    private int typeId;
    private String detail;

    public SocialAccount() {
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

    public int getTypeId() {
        return typeId;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public int getSearchItemType() {
        return 5;
    }

    /**
     * Equal when the ids match; search result updates rely on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SocialAccount && ((SocialAccount) obj).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
