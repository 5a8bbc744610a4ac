/*
 * Holds one session record that Realm stores and Gson fills from JSON, using the snake_case keys
 * in @SerializedName. Related records are kept as id lists or as a component id and are looked up
 * on demand: attendees through AttendeeHelper, the component through ComponentHelper, and the
 * event through a Realm query on Component. The list setters keep the existing RealmList and
 * replace its contents only when the input has elements. The @Ignore flags (list item type,
 * meeting and joining) live only on the Java instance, and equality depends on the id alone.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.ListItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

import javax.annotation.Nullable;

@RealmClass
public class Session implements RealmModel, WhatsUpItem, ListItem, GlobalSearchItem {

  /**
   * Primary key; equals and hashCode use only this value, so two instances with the same id are
   * equal even when every other field differs.
   */
  @PrimaryKey
  private long id;

  /**
   * Indexed because fetchEvent filters Component rows by this id, and ComponentHelper is given it
   * to resolve the component.
   */
  @Index
  @SerializedName("component_id")
  private long componentId;
  private String name;
  @SerializedName("start_time")
  private int startTime;
  @SerializedName("end_time")
  private int endTime;
  private String overview;
  @SerializedName("order_value")
  private int orderValue;
  @SerializedName("checkin_status")
  private String checkInStatus;
  private int capacity;

  @SerializedName("session_exchange")
  private SessionExchange sessionExchange;
  @SerializedName("property_groups")
  private RealmList<PropertyGroup> propertyGroups;
  private RealmList<Region> regions;
  private RealmList<Track> tracks;
  @SerializedName("item_ids")
  private RealmList<Long> itemIds;

  @SerializedName("attendee_ids")
  private RealmList<Long> attendeeIds;
  /**
   * Defaults to 2 and is not persisted, so a value given to setListItemType lasts only on this
   * instance; isMeeting also depends on it staying 2.
   */
  @Ignore
  private int listItemType = 2;
  private boolean isUpdated;
  @SerializedName("average_rating")
  private float averageRating;
  @SerializedName("rating_count")
  private long ratingCount;
  @Ignore
  private boolean isMeeting;

  @SerializedName("created_at")
  private String createdAt;
  @SerializedName("updated_at")
  private String updatedAt;

  /**
   * Starts every list empty so the getters return empty lists rather than null on a freshly built
   * object.
   */
  public Session() {
    propertyGroups = new RealmList<>();
    regions = new RealmList<>();
    tracks = new RealmList<>();
    itemIds = new RealmList<>();
    attendeeIds = new RealmList<>();
  }

  public Session(long id) {
    propertyGroups = new RealmList<>();
    regions = new RealmList<>();
    tracks = new RealmList<>();
    itemIds = new RealmList<>();
    attendeeIds = new RealmList<>();
    this.id = id;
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

  @Override
  public Component getComponent() {
    return ComponentHelper.getComponent(componentId);
  }

  /**
   * Looks the component up in the caller's Realm, so the caller controls that instance's
   * lifecycle; the no-argument overload leaves the choice of Realm to ComponentHelper.
   */
  @Override
  @Nullable
  public Component getComponent(Realm realm) {
    return ComponentHelper.getComponent(realm, componentId);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getStartTime() {
    return startTime;
  }

  public void setStartTime(int startTime) {
    this.startTime = startTime;
  }

  public int getEndTime() {
    return endTime;
  }

  public void setEndTime(int endTime) {
    this.endTime = endTime;
  }

  public String getOverview() {
    return overview;
  }

  public void setOverview(String overview) {
    this.overview = overview;
  }

  public int getOrderValue() {
    return orderValue;
  }

  public void setOrderValue(int orderValue) {
    this.orderValue = orderValue;
  }

  /**
   * Assigns the reference directly, unlike the other list setters, so passing null stores null and
   * getAttendees then receives a null id list.
   */
  public void setAttendeeIds(RealmList<Long> attendeeIds) {
    this.attendeeIds = attendeeIds;
  }

  /**
   * Resolves the stored attendee ids into Attendee objects through AttendeeHelper each time it is
   * called.
   */
  public List<Attendee> getAttendees() {
    return AttendeeHelper.getAttendees(attendeeIds);
  }

  public List<PropertyGroup> getPropertyGroups() {
    return propertyGroups;
  }

  /**
   * A null or empty argument leaves the current groups untouched instead of clearing them. For
   * example, a session holding three groups still holds three after setPropertyGroups(emptyList).
   * The null check first recreates the list if Realm or Gson left it unset.
   */
  public void setPropertyGroups(List<PropertyGroup> propertyGroups) {
    if (this.propertyGroups == null) {
      this.propertyGroups = new RealmList<>();
    }

    if (ListUtils.isListNotEmpty(propertyGroups)) {
      this.propertyGroups.clear();
      this.propertyGroups.addAll(propertyGroups);
    }
  }

  public List<Region> getRegions() {
    return regions;
  }

  /**
   * Follows the same rule as setPropertyGroups: empty or null input keeps the existing regions.
   */
  public void setRegions(List<Region> regions) {
    if (this.regions == null) {
      this.regions = new RealmList<>();
    }

    if (ListUtils.isListNotEmpty(regions)) {
      this.regions.clear();
      this.regions.addAll(regions);
    }
  }

  public List<Track> getTracks() {
    return tracks;
  }

  /**
   * Follows the same rule as setPropertyGroups: empty or null input keeps the existing tracks.
   */
  public void setTracks(List<Track> tracks) {
    if (this.tracks == null) {
      this.tracks = new RealmList<>();
    }

    if (ListUtils.isListNotEmpty(tracks)) {
      this.tracks.clear();
      this.tracks.addAll(tracks);
    }
  }

  public String getCheckInStatus() {
    return checkInStatus;
  }

  public void setCheckInStatus(String checkInStatus) {
    this.checkInStatus = checkInStatus;
  }

  public int getCapacity() {
    return capacity;
  }

  public void setCapacity(int capacity) {
    this.capacity = capacity;
  }

  public SessionExchange getSessionExchange() {
    return sessionExchange;
  }

  public void setSessionExchange(SessionExchange sessionExchange) {
    this.sessionExchange = sessionExchange;
  }

  public List<Long> getItemIds() {
    return itemIds;
  }

  /**
   * Named differently from the getter, but it uses the same keep-on-empty rule as the other list
   * setters.
   */
  public void setItemIdList(List<Long> itemIds) {
    if (this.itemIds == null) {
      this.itemIds = new RealmList<>();
    }

    if (ListUtils.isListNotEmpty(itemIds)) {
      this.itemIds.clear();
      this.itemIds.addAll(itemIds);
    }
  }

  @Override
  public int getListItemType() {
    return listItemType;
  }

  @Override
  public void setListItemType(int listItemType) {
    this.listItemType = listItemType;
  }

  public boolean isUpdated() {
    return isUpdated;
  }

  public void setUpdated(boolean updated) {
    isUpdated = updated;
  }

  public float getAverageRating() {
    return averageRating;
  }

  public void setAverageRating(float averageRating) {
    this.averageRating = averageRating;
  }

  public long getRatingCount() {
    return ratingCount;
  }

  public void setRatingCount(long ratingCount) {
    this.ratingCount = ratingCount;
  }

  /**
   * Returns true only when the meeting flag is set and the item type is still the default 2. For
   * example, flag true with type 3 gives false.
   */
  public boolean isMeeting() {
    return isMeeting && listItemType == 2;
  }

  public void setMeeting(boolean meeting) {
    this.isMeeting = meeting;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Takes the first Component whose "id" equals componentId in the given Realm and asks it for its
   * event using the same Realm. It returns null when no such component exists.
   */
  @Nullable
  private Event fetchEvent(Realm realm) {
    Component component = realm.where(Component.class).equalTo("id", componentId).findFirst();
    if (component != null) {
      return component.getEvent(realm);
    }
    return null;
  }

  /**
   * Opens the default Realm for this one lookup; try-with-resources closes it as the method
   * returns.
   */
  public Event getEvent() {
    try (Realm realm = Realm.getDefaultInstance()) {
      return fetchEvent(realm);
    }
  }

  /**
   * Uses the caller's open Realm and does not close it.
   */
  @Nullable
  public Event getEvent(Realm realm) {
    return fetchEvent(realm);
  }

  /**
   * Not persisted, so it resets to false whenever a new instance is built.
   */
  @Ignore
  private boolean isJoining;

  public boolean isJoining() {
    return isJoining;
  }

  public void setJoining(boolean joining) {
    isJoining = joining;
  }

  @Override
  public boolean equals(Object obj) {
    // Compares ids only, and the boxed-Long hash in hashCode keeps equal sessions in the same hash
    // bucket.
    return (obj instanceof Session && ((Session) obj).getId() == getId());
  }

  @Override
  public int hashCode() {
    return Long.valueOf(getId()).hashCode();
  }

  @Override
  public String toString() {
    // Empty lists print as null, the same as missing ones, so "regions=null" does not tell those
    // two cases apart.
    return "Session{" +
        "id=" + id +
        ", componentId=" + componentId +
        ", name='" + name + '\'' +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", overview='" + overview + '\'' +
        ", orderValue=" + orderValue +
        ", checkInStatus='" + checkInStatus + '\'' +
        ", capacity=" + capacity +
        ", sessionExchange=" + (sessionExchange != null ? sessionExchange.toString() : null) +
        ", propertyGroups=" + (ListUtils.isListNotEmpty(propertyGroups) ? propertyGroups.toString() : null) +
        ", regions=" + (ListUtils.isListNotEmpty(regions) ? regions.toString() : null) +
        ", tracks=" + (ListUtils.isListNotEmpty(tracks) ? tracks.toString() : null) +
        ", itemIds=" + (ListUtils.isListNotEmpty(itemIds) ? itemIds.toString() : null) +
        ", attendeeIds=" + (ListUtils.isListNotEmpty(attendeeIds) ? attendeeIds.toString() : null) +
        ", listItemType=" + listItemType +
        ", isUpdated=" + isUpdated +
        ", averageRating=" + averageRating +
        ", ratingCount=" + ratingCount +
        ", isMeeting=" + isMeeting +
        ", createdAt=" + createdAt +
        ", updatedAt=" + updatedAt +
        '}';
  }

  //            -----------------------          Region Search         -----------------------

  @Override
  public int getSearchItemType() {
    // Every session reports search item type 1, whatever its other fields hold.
    return 1;
  }

  @Override
  public int getWhatsUpType() {
    // Every session reports WhatsUp type 1, the same constant as its search item type.
    return 1;
  }

}
