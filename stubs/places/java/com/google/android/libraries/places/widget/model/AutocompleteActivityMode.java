// Stand-in for the Google Places SDK (com.google.android.libraries.places), written for this
// project's callers.
package com.google.android.libraries.places.widget.model;

/**
 * How the autocomplete screen is shown.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN
}
