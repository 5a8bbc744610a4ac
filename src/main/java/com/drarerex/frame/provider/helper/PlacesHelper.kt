package com.drarerex.frame.provider.helper

import android.app.Activity
import android.content.Intent
import com.drarerex.frame.R
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete

/**
 * Opens the Places autocomplete screen for a result and reads the place it answers. Places is
 * initialized on first use with the key in R.string.places_api_key.
 */
class PlacesHelper {
    companion object {
        private const val STAG = "PlacesHelper"
        private const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 2171

        fun openPlacesActivity(activity: Activity, intentBuilder: Autocomplete.IntentBuilder) {
            Logger.d(STAG, "openPlacesActivity() called with: activity = [$activity]")
            if (!Places.isInitialized()) {
                Places.initialize(activity.applicationContext, activity.getString(R.string.places_api_key))
            }
            activity.startActivityForResult(intentBuilder.build(activity), PLACE_AUTOCOMPLETE_REQUEST_CODE)
        }

        fun isPlaceAutoCompleteResult(requestCode: Int): Boolean {
            return requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE
        }

        /**
         * The chosen place, or null when the screen was cancelled or failed.
         */
        fun getPlace(requestCode: Int, resultCode: Int, data: Intent?): Place? {
            if (!isPlaceAutoCompleteResult(requestCode) || resultCode != Activity.RESULT_OK || data == null) {
                return null
            }
            return Autocomplete.getPlaceFromIntent(data)
        }
    }
}
