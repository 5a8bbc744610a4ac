/*
 * Upgrades the app's Realm schema by walking oldVersion through a chain of steps: 1 jumps to 15,
 * then 16, then 18 (a database at 17 takes a shorter path to 18), then 19. Each step adds or
 * removes classes and fields through the DynamicRealm schema. Two further steps, creating QrItem
 * and adding Session timestamps, run whatever the starting version. Most steps go through
 * migrateAsync, which runs the step at once and logs and swallows its exceptions so later steps
 * still run. The version-18 step runs directly, so a failure there reaches the outer catch and
 * skips everything after it.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.NonNull;

import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrations implements RealmMigration {

    /**
     * getClass() returns the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        Logger.d(TAG, "migrate() called with: realm = [" + realm + "], oldVersion = ["
                + oldVersion + "], newVersion = [" + newVersion + "]");

        try {

            // NOTE: DynamicRealm exposes an editable schema
            Logger.d(TAG, "migrate: version is " + oldVersion);

            // Every step edits this one schema object, so later steps see changes made by earlier
            // ones. For example, Preference and Banner exist before Event gets lists of them.
            final RealmSchema schema = realm.getSchema();

            // A database at version 1 gets the rating and review fields, loses three User fields
            // and then jumps straight to 15. Versions 2 to 14 match no branch and get only the two
            // final steps.
            if (oldVersion == 1) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        // Each class is looked up first and skipped when it is absent, so a
                        // database missing one of these classes still passes through this step.
                        RealmObjectSchema componentSchema = schema.get("Component");
                        if (componentSchema != null) {
                            // class is existing
                            componentSchema.addField("isRatingsEnabled", boolean.class)
                                    .addField("showAverageRating", boolean.class)
                                    .addField("isReviewEnabled", boolean.class)
                                    .addField("isAnonymousReviewEnabled", boolean.class);
                        }

                        RealmObjectSchema sessionSchema = schema.get("Session");
                        if (sessionSchema != null) {
                            // class is existing
                            sessionSchema.addField("averageRating", float.class)
                                    .addField("ratingCount", long.class);
                        }

                        RealmObjectSchema itemSchema = schema.get("Item");
                        if (itemSchema != null) {
                            // class is existing
                            itemSchema.addField("averageRating", float.class)
                                    .addField("ratingCount", long.class);
                        }

                        RealmObjectSchema sessionExchangeSchema = schema.get("SessionExchange");
                        if (sessionExchangeSchema != null) {
                            // class is existing
                            sessionExchangeSchema.addField("rating", float.class)
                                    .addField("review", String.class)
                                    .addField("isRatingAnonymous", boolean.class);
                        }

                        RealmObjectSchema itemExchangeSchema = schema.get("ItemExchange");
                        if (itemExchangeSchema != null) {
                            // class is existing
                            itemExchangeSchema.addField("rating", float.class)
                                    .addField("review", String.class)
                                    .addField("isRatingAnonymous", boolean.class);
                        }

                        RealmObjectSchema userSchema = schema.get("User");
                        if (userSchema != null) {
                            // Because oldVersion becomes 15 below, the version-15 step also runs
                            // and removes uid again. An exception there is logged by migrateAsync
                            // instead of ending the migration.
                            userSchema.removeField("notificationKey")
                                    .removeField("appId")
                                    .removeField("uid");
                        }
                        return true;
                    }
                }, oldVersion);

                // Jumps from 1 to 15 so the next check picks up the version-15 step.
                oldVersion = 15;
            }

            if (oldVersion == 15) {

                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema userSchema = schema.get("User");
                        if (userSchema != null) {
                            userSchema.removeField("uid");
                        }
                        return true;
                    }
                }, oldVersion);

                // 15 becomes 16, which the next check handles.
                oldVersion += 1;
            }

            if (oldVersion == 16) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        //create SearchHistory
                        RealmObjectSchema searchHistorySchema = schema.create("SearchHistory");
                        if (searchHistorySchema != null) {
                            // query is the primary key, so each query text is stored only once.
                            searchHistorySchema.addField("query", String.class,
                                    FieldAttribute.PRIMARY_KEY)
                                    .addField("eventId", long.class)
                                    .addField("searchDate", long.class);
                        }
                        
                        //Filter
                        RealmObjectSchema filterSchema = schema.get("Filter");
                        // An exception in the SearchHistory part above leaves these Filter, Track
                        // and Badge fields unadded, because the whole callback stops there.
                        if (filterSchema != null) {
                            filterSchema.addField("isNoTrack", boolean.class)
                                    .addField("name", String.class);
                        }

                        RealmObjectSchema trackSchema = schema.get("Track");
                        if (trackSchema != null) {
                            trackSchema.addField("isNoTrack", boolean.class);
                        }

                        RealmObjectSchema badgeSchema = schema.get("Badge");
                        if (badgeSchema != null) {
                            badgeSchema.addField("isNoTrack", boolean.class);
                        }

                        return true;
                        
                    }
                }, oldVersion);

                // The 16 step already creates SearchHistory, which is all the 17 step adds, so it
                // moves straight to 18.
                oldVersion = 18;
            } else if (oldVersion == 17) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        //create SearchHistory
                        RealmObjectSchema searchHistorySchema = schema.create("SearchHistory");
                        if (searchHistorySchema != null) {
                            searchHistorySchema.addField("query", String.class,
                                    FieldAttribute.PRIMARY_KEY)
                                    .addField("eventId", long.class)
                                    .addField("searchDate", long.class);
                        }

                        return true;

                    }
                }, oldVersion);

                oldVersion = 18;
            }

            // Runs directly instead of through migrateAsync, so an exception here goes to the
            // outer catch and also skips the QrItem and Session steps.
            if (oldVersion == 18) {
                //create class Preference
                RealmObjectSchema preferenceSchema = schema.create("Preference");
                if (preferenceSchema != null) {
                    preferenceSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY);
                    preferenceSchema.addField("linkType", String.class);
                    preferenceSchema.addField("linkId", long.class);
                    preferenceSchema.addField("key", String.class);
                    preferenceSchema.addField("value", String.class);
                }

                //create class Banner
                RealmObjectSchema bannerSchema = schema.create("Banner");
                if (bannerSchema != null) {
                    bannerSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY);
                    bannerSchema.addField("eventId", long.class);
                    bannerSchema.addField("pictureUrl", String.class);
                    bannerSchema.addField("targetType", String.class);
                    bannerSchema.addField("targetId", long.class);
                    bannerSchema.addField("targetUrl", String.class);
                    bannerSchema.addField("orderValue", int.class);
                }

                //add preference and banner into event class
                if (bannerSchema != null && preferenceSchema != null) {
                    RealmObjectSchema eventSchema = schema.get("Event");
                    if (eventSchema != null) {
                        eventSchema.addRealmListField("preferences", preferenceSchema);
                        eventSchema.addRealmListField("banners", bannerSchema);
                    }
                }

                oldVersion++;//19
            }

            // Runs for every starting version. The null check leaves an existing QrItem class as
            // it is.
            migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                             @Override
                             public Boolean onGet() {
                                 if (schema.get("QrItem") == null) {
                                     RealmObjectSchema qrItemSchema = schema.create("QrItem");

                                     // componentId is the primary key, so there is one row per
                                     // component, and eventId is indexed for lookups by event.
                                     qrItemSchema
                                             .addField("componentId", long.class, FieldAttribute.PRIMARY_KEY)
                                             .addField("eventId", long.class, FieldAttribute.INDEXED)
                                             .addField("code", String.class)
                                             .addField("qrImage", String.class);
                                 }
                                 return true;
                             }
                         }, oldVersion
            );

            // Also runs for every starting version and adds string createdAt and updatedAt fields
            // to Session when that class exists.
            migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                @Override
                public Boolean onGet() {
                    RealmObjectSchema sessionSchema = schema.get("Session");
                    if (sessionSchema != null) {
                        sessionSchema.addField("createdAt", String.class)
                                .addField("updatedAt", String.class);
                    }
                    return true;
                }
            }, oldVersion);

            // Logs the final version when no step reached the outer catch. Starts at 1, 15, 16, 17
            // or 18 end at 19, and any other value comes out unchanged.
            Logger.d(TAG, "migrate: oldVersion at last: " + oldVersion);

        } catch (Exception e) {
            // Logs the failure and returns normally, so the steps after the failing one are never
            // run.
            BreadcrumbHelper.e(TAG, "migrate: ", e);
        }
    }

    /**
     * Calls onGet synchronously on the calling thread. version is used only in the log lines, and
     * an exception is logged and swallowed so the caller goes on to its next step.
     */
    private void migrateAsync(OnAsyncGetter<Boolean, Void> onAsyncGetter, long version) {
        try {
            boolean result = onAsyncGetter.onGet();
            Logger.d(TAG, "migrateAsync: version: " + version + " result: " + result);
        } catch (Exception e) {
            Logger.e(TAG, "migrateAsync: version: " + version, e);
        }
    }
}
