/*
 * Sets this screen's six images and names, then, after the parent's setup, sets the title and
 * refills the locations with six points in the same order.
 */
package map.livestreetview;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

/**
 * List of famous places in Australia. It reuses the US list's rows, row tap, home arrow and
 * offline dialog, with its own images, names and locations matched by index.
 */
public class Act_AUS_Places extends Act_USA_Places {

    {
        // An instance initializer runs when the activity object is built, so both arrays are in
        // place before onCreate and super.onCreate run.
        images = new Integer[]{
                R.drawable.au_sydney_opera_house, R.drawable.au_harbour_bridge,
                R.drawable.au_uluru, R.drawable.au_twelve_apostles,
                R.drawable.au_bondi_beach, R.drawable.au_federation_square};
        names = new String[]{"Sydney Opera House", "Sydney Harbour Bridge", "Uluru",
                "Twelve Apostles", "Bondi Beach", "Federation Square"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Australia Famous Places");
        // Clearing first leaves exactly these six points, so locations.get(i) pairs with names[i]
        // and images[i] whatever the parent added before.
        locations.clear();
        locations.add(new LatLng(-33.8567844, 151.213108));
        locations.add(new LatLng(-33.8523063, 151.2107871));
        locations.add(new LatLng(-25.3444277, 131.0368822));
        locations.add(new LatLng(-38.6621, 143.1051));
        locations.add(new LatLng(-33.8914755, 151.2766845));
        locations.add(new LatLng(-37.8179789, 144.9690576));
    }
}
