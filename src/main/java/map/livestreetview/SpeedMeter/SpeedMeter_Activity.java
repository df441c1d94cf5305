/*
 * Speed screen that listens to the GPS provider only while it is in front: onResume registers the
 * listener, or shows the enable-GPS dialog when GPS is off, and onPause removes the listener. Each
 * update rewrites the speed text, so the screen shows only the latest reading.
 */
package map.livestreetview.SpeedMeter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import map.livestreetview.GpsTrackerService;
import map.livestreetview.R;

/**
 * Shows the speed of each GPS update in whole km/h while the screen is in front. MainActivity opens
 * it only after the location permissions are granted.
 */
public class SpeedMeter_Activity extends AppCompatActivity {
    TextView speedText;
    LocationManager locationManager;

    /**
     * Only onLocationChanged acts; status and provider changes are ignored, so switching GPS off
     * simply stops updates until a later resume. A fix without a speed has getSpeed 0 and shows "0
     * km/h".
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // getSpeed is in m/s, so 10 m/s shows "36 km/h".
            speedText.setText(Math.round(location.getSpeed() * 3.6f) + " km/h");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_speedometer);
        setTitle("Speedometer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        speedText = (TextView) findViewById(R.id.tv_speed);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Runs on every resume, so coming back from the GPS settings starts the updates.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onResume() {
        super.onResume();
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Minimum time 0 and minimum distance 0 ask for every fix the provider delivers.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } else {
            // With GPS off nothing is registered here; the dialog is the only effect.
            new GpsTrackerService(this).showEnableGpsPrompt();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration in onResume, so no updates arrive while the screen is hidden.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
