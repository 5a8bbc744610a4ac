/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.messaging;

import android.net.Uri;

/**
 * A user of the Layer service, named by the app's user id; equal identities have equal user ids.
 * The display name is null until the back end publishes one (LayerServer.updateIdentity).
 */
public class Identity implements LayerObject {

    private final String userId;
    private final String displayName;

    /**
     * Made by the stand-in's LayerServer; apps get identities from the client and conversations.
     */
    public Identity(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public Uri getId() {
        return Uri.parse("layer:///identities/" + Uri.encode(userId));
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identity && userId.equals(((Identity) o).userId);
    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    @Override
    public String toString() {
        return "Identity{" + userId + (displayName == null ? "" : ", " + displayName) + "}";
    }
}
