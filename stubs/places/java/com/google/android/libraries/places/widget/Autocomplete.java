// Stand-in for the Google Places SDK (com.google.android.libraries.places), written for this
// project's callers.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intent of the autocomplete screen and reads the place from its answer.
 */
public final class Autocomplete {

    static final String EXTRA_MODE = "places_mode";
    static final String EXTRA_FIELDS = "places_fields";
    static final String EXTRA_TYPE_FILTER = "places_type_filter";
    static final String EXTRA_PLACE_ID = "places_place_id";
    static final String EXTRA_PLACE_NAME = "places_place_name";
    static final String EXTRA_PLACE_ADDRESS = "places_place_address";

    private Autocomplete() {
    }

    /**
     * In this stub the place is rebuilt from the three string extras that the stub's
     * AutocompleteActivity sets, so any field it left out is null; the Places SDK instead returns
     * the place its own autocomplete screen selected.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        return Place.builder()
                .setId(intent.getStringExtra(EXTRA_PLACE_ID))
                .setName(intent.getStringExtra(EXTRA_PLACE_NAME))
                .setAddress(intent.getStringExtra(EXTRA_PLACE_ADDRESS))
                .build();
    }

    /**
     * The intent of AutocompleteActivity with the place fields to answer.
     */
    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private TypeFilter typeFilter;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            Intent intent = new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldNames);
            if (typeFilter != null) {
                intent.putExtra(EXTRA_TYPE_FILTER, typeFilter.name());
            }
            return intent;
        }
    }
}
