// Stand-in for the Google Places SDK (com.google.android.libraries.places), written for this
// project's callers.
package com.google.android.libraries.places.api.model;

/**
 * The kind of place the autocomplete screen looks for.
 */
public enum TypeFilter {
    CITIES
}
