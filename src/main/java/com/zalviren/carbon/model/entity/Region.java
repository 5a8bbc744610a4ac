package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.utils.ListUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * A place of an event (room, hall, booth), listed by a location component. Stored in Realm and
 * read from JSON. mapRegions are its shapes on the maps; the maps it is on, and the sessions and
 * items held there, are kept as ids and read from Realm when asked for.
 */
@RealmClass
public class Region implements RealmModel, GlobalSearchItem {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    @SerializedName("map_ids")
    private RealmList<Long> mapIds;
    @SerializedName("map_regions")
    private RealmList<MapRegion> mapRegions;
    @SerializedName("session_ids")
    private RealmList<Long> sessionIds;
    @SerializedName("item_ids")
    private RealmList<Long> itemIds;

    public Region() {
        mapIds = new RealmList<>();
        mapRegions = new RealmList<>();
        sessionIds = new RealmList<>();
        itemIds = new RealmList<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    /**
     * The stored maps showing this region; opens the default Realm for the lookup.
     */
    public List<Map> getMapList() {
        if (ListUtils.isListNotEmpty(mapIds)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                return RealmInteractorImpl.getAndCopyListFromRealmByIds(realm, Map.class, mapIds);
            }
        }
        return new ArrayList<>();
    }

    public List<MapRegion> getMapRegions() {
        return mapRegions;
    }

    /**
     * The stored sessions held in this region.
     */
    public List<Session> getSessionList() {
        if (ListUtils.isListNotEmpty(sessionIds)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                return RealmInteractorImpl.getAndCopyListFromRealmByIds(realm, Session.class, sessionIds);
            }
        }
        return new ArrayList<>();
    }

    /**
     * The stored items placed in this region.
     */
    public List<Item> getItemList() {
        return ListItemHelper.getItems(itemIds);
    }

    /**
     * True when sessions or items are linked, so tapping the region on a map has something to
     * show.
     */
    public boolean hasLinks() {
        return ListUtils.isListNotEmpty(sessionIds) || ListUtils.isListNotEmpty(itemIds);
    }

    @Override
    public int getSearchItemType() {
        return 6;
    }

    /**
     * Equal when the ids match; the map screen finds a region by id with it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Region && ((Region) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
