/*
 * Sets this screen's six images and names, then, after the parent's setup, sets the title and
 * refills the locations with six points in the same order.
 */
package map.livestreetview;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

/**
 * List of famous places around the world. It reuses the US list's rows, row tap, home arrow and
 * offline dialog, with its own images, names and locations matched by index.
 */
public class Act_Famous_Places extends Act_USA_Places {

    {
        // An instance initializer runs when the activity object is built, so both arrays are in
        // place before onCreate and super.onCreate run.
        images = new Integer[]{
                R.drawable.fp_eiffel_tower, R.drawable.fp_big_ben,
                R.drawable.fp_leaning_tower_pisa, R.drawable.fp_sagrada_familia,
                R.drawable.fp_burj_khalifa, R.drawable.fp_acropolis};
        names = new String[]{"Eiffel Tower", "Big Ben", "Leaning Tower of Pisa",
                "Sagrada Familia", "Burj Khalifa", "Acropolis of Athens"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Famous Places");
        // Clearing first leaves exactly these six points, so locations.get(i) pairs with names[i]
        // and images[i] whatever the parent added before.
        locations.clear();
        locations.add(new LatLng(48.8583701, 2.2944813));
        locations.add(new LatLng(51.5007292, -0.1246254));
        locations.add(new LatLng(43.7229559, 10.3966216));
        locations.add(new LatLng(41.4036299, 2.1743558));
        locations.add(new LatLng(25.197197, 55.2743764));
        locations.add(new LatLng(37.9715323, 23.7257492));
    }
}
