/*
 * Holds one list entry as Gson fills it from the snake_case JSON keys and Realm stores it, and
 * turns stored ids into objects only when asked: componentId becomes a Component, sessionIds
 * become Sessions and itemIds go through ListItemHelper. Lookups with no Realm argument open the
 * default instance and close it before returning. Equality and hashing rest on id alone, so two
 * instances with the same id match whatever their other fields hold.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.CommonItemCallback;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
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
 * An entry of a custom list component (speaker, exhibitor, sponsor...), stored in Realm and read
 * from JSON. outcome tells what a tap does: "details" opens the item, "link" opens its url.
 * Linked sessions and items are kept as ids and read from Realm when asked for.
 */
@RealmClass
public class Item implements RealmModel, GlobalSearchItem, WhatsUpItem, CommonItemCallback {

    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    private String info;
    private String overview;
    @SerializedName("picture_url")
    private String pictureUrl;
    private String url;
    private String outcome;
    @SerializedName("order_value")
    private int orderValue;
    private RealmList<Track> tracks;
    private RealmList<Region> regions;
    @SerializedName("session_ids")
    private RealmList<Long> sessionIds;
    @SerializedName("item_ids")
    private RealmList<Long> itemIds;
    @SerializedName("property_groups")
    private RealmList<PropertyGroup> propertyGroups;
    @SerializedName("item_exchange")
    private ItemExchange itemExchange;
    @SerializedName("average_rating")
    private float averageRating;
    @SerializedName("rating_count")
    private long ratingCount;

    /**
     * Starting every list empty lets the list getters return an empty list rather than null on an
     * item built here before any data is set.
     */
    public Item() {
        tracks = new RealmList<>();
        regions = new RealmList<>();
        sessionIds = new RealmList<>();
        itemIds = new RealmList<>();
        propertyGroups = new RealmList<>();
    }

    /**
     * Chains to the no-argument constructor so the lists exist too; an Item made from just an id,
     * e.g. new Item(7), equals any stored Item with id 7.
     */
    public Item(long id) {
        this();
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
        // Try-with-resources closes the default instance once getComponent(realm) has returned, so
        // callers need not manage it.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getComponent(realm);
        }
    }

    @Nullable
    @Override
    public Component getComponent(Realm realm) {
        // May be null, as the annotation allows; callers that already hold a Realm use this
        // overload instead of opening another instance.
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    /**
     * HTML text.
     */
    public String getOverview() {
        return overview;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getOutcome() {
        return outcome;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public List<Region> getRegions() {
        return regions;
    }

    /**
     * The stored sessions among the linked ids; opens the default Realm for the lookup.
     */
    public List<Session> getSessions() {
        // With no linked ids no Realm is opened at all, and the caller gets a new empty ArrayList
        // rather than null.
        if (ListUtils.isListNotEmpty(sessionIds)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                return RealmInteractorImpl.getAndCopyListFromRealmByIds(realm, Session.class, sessionIds);
            }
        }
        return new ArrayList<>();
    }

    /**
     * The stored items among the linked ids.
     */
    public List<Item> getItems() {
        // Unlike getSessions there is no empty check here; id resolution is left wholly to
        // ListItemHelper.
        return ListItemHelper.getItems(itemIds);
    }

    public List<PropertyGroup> getPropertyGroups() {
        return propertyGroups;
    }

    @Nullable
    public ItemExchange getItemExchange() {
        return itemExchange;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public long getRatingCount() {
        return ratingCount;
    }

    @Override
    public int getSearchItemType() {
        // Items give the same code, 4, here and in getWhatsUpType, while Region returns 6 and
        // SocialAccount 5 from getSearchItemType.
        return 4;
    }

    @Override
    public int getWhatsUpType() {
        return 4;
    }

    /**
     * Equal when the ids match; list updates and the detail screen rely on it.
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) is false without a separate
        // check.
        return obj instanceof Item && ((Item) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so items with equal ids land in the same hash
        // bucket.
        return Long.hashCode(id);
    }
}
