/*
 * Rebuilds an app notification from the string extras of a push message, parsing title, body, ids,
 * type, badge and sound. It also decodes optional JSON for a connection, an announcement or a post
 * with the app's Gson. Setting an announcement or post copies it into Realm through
 * RealmInteractorImpl, and setting a connection first passes it to
 * ConnectionInteractorImpl.loadConnection, so building a handler also writes local data.
 * fromBundle is the entry point and returns null when required fields are missing.
 */
package com.zalviren.carbon.provider.service.remote.fcm;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.google.gson.Gson;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;

public class SocioNotificationHandler {
    protected static final String TAG = "SocioNotificationHandler";
    private final String title;
    private final String body;
    /**
     * Both ids are -1 when the extra is absent; fromBundle rejects a missing root id but accepts a
     * missing component id.
     */
    private final long rootId;
    private final long componentId;
    private final int type;
    private final String sound;
    /**
     * Stays -1 when the badge extra is absent, since it is not part of the validity check.
     */
    private final int badge;
    private Connection connection;
    private Announcement announcement;
    private Post post;

    public SocioNotificationHandler(String title, String body, long rootId, long componentId, int type, int badge, String sound) {
        this.title = title;
        this.body = body;
        this.rootId = rootId;
        this.componentId = componentId;
        this.type = type;
        this.badge = badge;
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getRootId() {
        return rootId;
    }

    public long getComponentId() {
        return componentId;
    }

    public int getType() {
        return type;
    }

    public String getSound() {
        return sound;
    }

    public int getBadge() {
        return badge;
    }

    public void setConnection(Connection connection) {
        // The connection goes through ConnectionInteractorImpl.loadConnection before the handler
        // keeps it.
        ConnectionInteractorImpl.loadConnection(connection);

        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setAnnouncement(Announcement announcement) {
        // The announcement is written to Realm before being kept, so setting it persists it as a
        // side effect.
        copyToRealmOrUpdateFromNotification(announcement);

        this.announcement = announcement;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public void setPost(Post post) {
        // As with announcements, the post is written to Realm before being kept.
        copyToRealmOrUpdateFromNotification(post);
        this.post = post;
    }

    public Post getPost() {
        return post;
    }

    private static <T extends RealmModel> void copyToRealmOrUpdateFromNotification(T remoteModel) {
        // Both entity setters call this to store what arrived in the notification, creating a new
        // row or updating an existing one.
        RealmInteractorImpl.copyToRealmOrUpdateSync(remoteModel);
    }

    @Nullable
    public static SocioNotificationHandler fromIntent(Intent intent) {
        // Intent extras go straight to fromBundle, so an intent without extras yields null.
        return fromBundle(intent.getExtras());
    }


    /**
     * Returns null for a null bundle, an empty body, a type below zero or a root id below zero. An
     * empty title is replaced by the app name before these checks.
     */
    @Nullable
    public static SocioNotificationHandler fromBundle(Bundle extras) {
        Logger.d(TAG, "fromBundle() called with: extras = [" + extras + "]");
        if (extras != null) {
            String title = extras.getString("title", "");
            if (!TextUtilsFrame.isNotEmpty(title))
                title = ResourceHelper.getStringById(R.string.app_name);
            String body = extras.getString("body", "");
            // Numeric fields arrive as strings and are parsed outside the try block, so a
            // non-numeric value throws NumberFormatException to the caller. Example: type "3",
            // root_id "42" and no component_id give type 3, rootId 42 and componentId -1.
            int type = Integer.parseInt(extras.getString("type", "-1"));
            long rootId = Long.parseLong(extras.getString("root_id", "-1"));

            long componentId = Long.parseLong(extras.getString("component_id", "-1"));
            int badge = Integer.parseInt(extras.getString("badge", "-1"));
            String sound = extras.getString("sound", "");

            // Example: with no root_id extra, rootId stays -1, so this check fails and null is
            // returned even when title, body and type are present.
            if (TextUtilsFrame.isNotEmpty(title)
                    && TextUtilsFrame.isNotEmpty(body)
                    && type > -1 && rootId > -1) {

                SocioNotificationHandler handler = new SocioNotificationHandler(title, body, rootId, componentId, type, badge, sound);
                // Entity decoding is best-effort: any exception, from Gson or from a setter's
                // storage write, is logged and the handler is still returned. It then holds only
                // the entities set before the failure, in the order connection, announcement,
                // post.
                try {
                    Gson gson = CarbonApp.getInstance().getAppComponent().gson();
                    String connectionJson = extras.getString("connection", "");
                    if (TextUtilsFrame.isNotEmpty(connectionJson)) {
                        Connection connection = gson.fromJson(connectionJson, Connection.class);
                        if (connection != null)
                            handler.setConnection(connection);
                    }
                    String announcementJson = extras.getString("announcement", "");
                    if (TextUtilsFrame.isNotEmpty(announcementJson)) {
                        Announcement announcement = gson.fromJson(announcementJson, Announcement.class);
                        if (announcement != null)
                            handler.setAnnouncement(announcement);
                    }
                    String postJson = extras.getString("post", "");
                    if (TextUtilsFrame.isNotEmpty(postJson)) {
                        Post post = gson.fromJson(postJson, Post.class);
                        if (post != null)
                            handler.setPost(post);
                    }
                } catch (Exception e) {
                    BreadcrumbHelper.e(TAG, "fromBundle: ", e);
                }

                return handler;
            }
        }
        return null;
    }
}
