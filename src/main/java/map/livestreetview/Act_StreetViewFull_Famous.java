/*
 * Shows a full-screen Street View panorama near MainActivity.currentLatLng, which the place lists
 * set just before they start this screen. onCreate hides the action bar and asks the fragment for
 * the panorama asynchronously. The callback then positions the panorama. It uses the same layout
 * as the home-map Street View screen.
 */
package map.livestreetview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;

public class Act_StreetViewFull_Famous extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback {

    private StreetViewPanorama panorama;
    SupportStreetViewPanoramaFragment streetViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_street_view_full);
        getSupportActionBar().hide();

        streetViewFragment = (SupportStreetViewPanoramaFragment) getSupportFragmentManager()
                .findFragmentById(R.id.streetviewpanorama);
        // The panorama is delivered later to onStreetViewPanoramaReady below, so positioning
        // cannot happen here in onCreate.
        streetViewFragment.getStreetViewPanoramaAsync(this);


    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        panorama = streetViewPanorama;
        // The radius of 1000 lets Street View use the nearest panorama within 1000 metres of the
        // point, because a landmark's coordinates may not lie exactly on imagery.
        panorama.setPosition(MainActivity.currentLatLng,1000);
    }
}
