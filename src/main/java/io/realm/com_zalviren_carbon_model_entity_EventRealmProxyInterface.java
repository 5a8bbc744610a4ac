/*
 * Declares realmGet$/realmSet$ accessor pairs for an event record. The scalar fields are the id,
 * the name, picture URLs, an updated-at value kept as a String, a pass type and boolean flags. The
 * event also links to other model classes, either through Realm lists or through a single object.
 */
package io.realm;

import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Preference;

public interface com_zalviren_carbon_model_entity_EventRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public String realmGet$bigPictureUrl();
    public void realmSet$bigPictureUrl(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$passType();
    public void realmSet$passType(String value);
    public boolean realmGet$referEnabled();
    public void realmSet$referEnabled(boolean value);
    /**
     * Badges, banners, preferences and event locations are to-many links, and each of their
     * setters takes a whole RealmList.
     */
    public RealmList<Badge> realmGet$badges();
    public void realmSet$badges(RealmList<Badge> value);
    public RealmList<Banner> realmGet$banners();
    public void realmSet$banners(RealmList<Banner> value);
    /**
     * Description is a single to-one link, unlike the list-valued relations around it.
     */
    public Description realmGet$description();
    public void realmSet$description(Description value);
    public RealmList<Preference> realmGet$preferences();
    public void realmSet$preferences(RealmList<Preference> value);
    public RealmList<EventLocation> realmGet$eventLocations();
    public void realmSet$eventLocations(RealmList<EventLocation> value);
    /**
     * These flags are primitive booleans, so each one holds true or false and never null.
     */
    public boolean realmGet$isInside();
    public void realmSet$isInside(boolean value);
    public boolean realmGet$isSuccessfullyLoaded();
    public void realmSet$isSuccessfullyLoaded(boolean value);
}
