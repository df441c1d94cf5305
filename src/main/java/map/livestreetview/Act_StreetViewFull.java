/*
 * Shows a full-screen Street View panorama at the point stored in Act_HomeMap.selectedLatLng.
 * onCreate hides the action bar, finds the panorama fragment in the layout and asks for the
 * panorama asynchronously. The ready callback then moves the panorama to that shared static
 * position, so the point must be set before this screen opens.
 */
package map.livestreetview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;

public class Act_StreetViewFull extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback {

    private StreetViewPanorama panorama;
    SupportStreetViewPanoramaFragment streetViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_street_view_full);
        getSupportActionBar().hide();

        streetViewFragment = (SupportStreetViewPanoramaFragment) getSupportFragmentManager()
                .findFragmentById(R.id.streetviewpanorama);
        // The panorama is not available yet at this point; it arrives later through
        // onStreetViewPanoramaReady on this activity.
        streetViewFragment.getStreetViewPanoramaAsync(this);


    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        panorama = streetViewPanorama;
        // The static is read only now, when the panorama is ready, so its value at that moment
        // decides where the view opens.
        panorama.setPosition(Act_HomeMap.selectedLatLng);
    }
}
