// Stand-in for the Google Places SDK (Places is a server, not reachable here, see README):
// initialisation only records that it happened; the search runs locally through Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
