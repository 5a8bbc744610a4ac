// Stand-in for the Google Places SDK (com.google.android.libraries.places), written for this
// project's callers: the autocomplete screen is a plain screen where the typed text becomes the place.
package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Holds the API key the app initializes Places with; the autocomplete screen needs it.
 */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
