// Stand-in for Google Play services' fused location provider, which this host (a device without
// Play services) lacks: a Robolectric shadow, in force for every run through robolectric.properties.
package com.google.android.gms.standin;

import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The fused location provider of a device without Google Play services' location service: its
 * fixes are those of the device's GPS provider (Robolectric's LocationManager).
 */
@Implements(LocationServices.class)
public class ShadowFusedLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        LocationManager manager = activity.getApplicationContext().getSystemService(LocationManager.class);
        Map<Object, LocationListener> listeners = new HashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "requestLocationUpdates":
                            LocationCallback callback = (LocationCallback) args[1];
                            LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                            listeners.put(callback, listener);
                            // Unlike the Play services client, which follows the LocationRequest's
                            // interval and priority and delivers on the given Looper, this stub
                            // ignores args[0] and args[2]: every GPS fix, with no minimum time or
                            // distance, reaches the callback on the main looper.
                            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
                            return Tasks.forResult(null);
                        case "removeLocationUpdates":
                            if (listeners.containsKey(args[0])) {
                                manager.removeUpdates(listeners.remove(args[0]));
                            }
                            return Tasks.forResult(null);
                        case "getLastLocation":
                            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
