package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import javax.annotation.Nullable;

/**
 * A message from the event planner in an announcement component: a title, an HTML body, the post
 * time in epoch seconds and an optional url that a tap opens. Stored in Realm and read from JSON
 * (REST and push data).
 */
@RealmClass
public class Announcement implements RealmModel, GlobalSearchItem, WhatsUpItem {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String title;
    private String body;
    @SerializedName("post_time")
    private long postTime;
    private String url;

    public Announcement() {
    }

    public Announcement(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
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

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getSearchItemType() {
        return 2;
    }

    @Override
    public int getWhatsUpType() {
        return 3;
    }

    /**
     * Equal when the ids match; list updates rely on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Announcement && ((Announcement) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
