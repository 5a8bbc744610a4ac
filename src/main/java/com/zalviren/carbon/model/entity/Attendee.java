/*
 * Attendee is a Realm entity keyed by id, with componentId indexed and user, badges and connection
 * stored alongside. getComponent() opens the default Realm for a single lookup and delegates to
 * the overload that takes a caller's Realm. The friend, pending and sent-by-me flags all read the
 * optional connection. List item type and selection are screen state that Realm does not store.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A user taking part in an event, listed by an attendee component. Stored in Realm and read from
 * JSON. The connection is the current user's connection with this attendee's user, if any; the
 * friend and pending states come from it.
 */
@RealmClass
public class Attendee implements RealmModel, AttendeeItem, GlobalSearchItem, WhatsUpItem {

    @PrimaryKey
    private long id;
    /**
     * Indexed so Realm queries that filter attendees by their component can use an index.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;
    private User user;
    private RealmList<Badge> badges;
    private Connection connection;
    @SerializedName("is_banned")
    private boolean isBanned;
    /**
     * Not persisted, so a stored attendee has no saved row type; it starts as 2, a regular row,
     * unless a list sets it to 1 for a header.
     */
    @Ignore
    private int listItemType = 2;
    @Ignore
    private boolean isSelected;

    public Attendee() {
        // A newly constructed attendee gets an empty badge list, so getBadges on it returns an
        // empty list rather than null.
        badges = new RealmList<>();
    }

    public Attendee(long id) {
        // Chains to the no-arg constructor first so that the badge list is created for this
        // constructor too.
        this();
        this.id = id;
    }

    @Override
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
        // The try-with-resources closes the Realm it opened once the lookup returns.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getComponent(realm);
        }
    }

    @Nullable
    @Override
    public Component getComponent(Realm realm) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }

    @Override
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public List<Badge> getBadges() {
        return badges;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    @Override
    public boolean isFriend() {
        // A null connection means the two users have no link, so this and the next two checks all
        // return false.
        return connection != null && connection.isFriend();
    }

    @Override
    public boolean isPending() {
        return connection != null && connection.isPending();
    }

    @Override
    public boolean isSourceMyself() {
        return connection != null && connection.isSourceMyself();
    }

    @Override
    public boolean isBanned() {
        return isBanned;
    }

    @Override
    public int getListItemType() {
        return listItemType;
    }

    @Override
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Only attendee rows (type 2) can be selected, headers cannot.
     */
    @Override
    public boolean isSelectionActive() {
        return listItemType == 2;
    }

    @Override
    public int getSearchItemType() {
        // 3 is the attendee kind in GlobalSearchItem's numbering.
        return 3;
    }

    @Override
    public int getWhatsUpType() {
        // 2 is the attendee card in WhatsUpItem's numbering.
        return 2;
    }

    /**
     * Equal when the ids match; search results and list updates rely on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Attendee && ((Attendee) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        // Built from id alone to match equals, so hash-based sets and maps treat attendees with
        // the same id as one entry.
        return Long.hashCode(id);
    }
}
