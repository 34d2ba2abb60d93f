// Stand-in for the Google Places SDK (its server can't be reached here): the autocomplete screen is an Intent with ACTION; whoever plays that screen answers with putPlace.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    public static final String ACTION = "com.google.android.libraries.places.widget.AUTOCOMPLETE";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_FIELDS = "fields";
    private static final String EXTRA_LAT = "place_lat";
    private static final String EXTRA_LNG = "place_lng";

    private Autocomplete() {}

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) names.add(field.name());
            // Unlike the Places SDK, whose intent opens its own search screen, this one carries
            // only ACTION and extras.
            return new Intent(ACTION)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }

    /** Puts the chosen place into a result Intent; returns that Intent. */
    public static Intent putPlace(Intent result, LatLng latLng) {
        return result.putExtra(EXTRA_LAT, latLng.latitude).putExtra(EXTRA_LNG, latLng.longitude);
    }

    public static Place getPlaceFromIntent(Intent intent) {
        if (!intent.hasExtra(EXTRA_LAT) || !intent.hasExtra(EXTRA_LNG)) {
            throw new IllegalArgumentException("The intent holds no place");
        }
        // Only the position comes back, whatever fields were requested.
        return new Place(new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)));
    }
}
