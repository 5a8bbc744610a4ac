/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.layer.atlas.messagetypes.AttachmentSender;
import com.layer.atlas.util.Log;
import com.layer.sdk.messaging.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends the device's location as a "location/coordinate" message: the newest last known fix of
 * any enabled provider, or else the next fix. The location permission is asked for first when
 * needed.
 */
public class LocationSender extends AttachmentSender {

    private static final int PERMISSION_REQUEST_CODE = 122;

    private final Activity activity;

    public LocationSender(int titleResId, int iconResId, Activity activity) {
        super(activity.getString(titleResId), iconResId);
        this.activity = activity;
    }

    @Override
    public boolean requestSend() {
        if (getConversation() == null) return false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            return true;
        }
        return sendCurrentLocation();
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    private boolean sendCurrentLocation() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        if (newest != null) {
            send(newest);
            return true;
        }
        if (manager.getProviders(true).isEmpty()) return false;
        final Conversation conversation = getConversation();
        manager.requestSingleUpdate(manager.getProviders(true).get(0), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (conversation.equals(getConversation())) send(location);
            }
        }, Looper.getMainLooper());
        return true;
    }

    private void send(Location location) {
        try {
            String json = new JSONObject().put("lat", location.getLatitude()).put("lon", location.getLongitude()).toString();
            getConversation().send(getLayerClient().newMessage(
                    getLayerClient().newMessagePart(LocationCellFactory.MIME_TYPE, json.getBytes(StandardCharsets.UTF_8))));
        } catch (JSONException e) {
            Log.e("Cannot send the location: " + e.getMessage());
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) return false;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) sendCurrentLocation();
        return true;
    }
}
