/*
 * onCreate only requests the map asynchronously; the tap listener exists once onMapReady runs, so
 * taps before then do nothing, and each later tap records the point and opens the full Street View
 * screen.
 */
package map.livestreetview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Map to pick a point: a tap stores it in selectedLatLng and opens Act_StreetViewFull there.
 */
public class Act_HomeMap extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Static, so it outlives this activity; it holds the last tapped point and stays null until
     * the first tap.
     */
    public static LatLng selectedLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_map);
        setTitle("Street View");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Stored before startActivity, so the point is already set when the next screen is
                // created.
                selectedLatLng = latLng;
                startActivity(new Intent(Act_HomeMap.this, Act_StreetViewFull.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the map, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
