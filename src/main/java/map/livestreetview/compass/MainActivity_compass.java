/*
 * Two sensor streams feed one listener: each event replaces the stored accelerometer or magnetic
 * array, and once both exist every event recomputes the rotation matrix, the azimuth, the text and
 * the dial angle. The listener is registered for both sensors in onResume and removed in onPause,
 * so the arrays keep their last values across a pause.
 */
package map.livestreetview.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import map.livestreetview.R;

/**
 * Compass from the accelerometer and the magnetic field: the heading in whole degrees with its
 * direction letters, and the dial turned by minus the heading so its arrow keeps to north.
 */
public class MainActivity_compass extends AppCompatActivity {
    /**
     * Eight 45-degree sectors in clockwise order from north, indexed by the sector formula below.
     */
    String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    TextView headingText;
    ImageView compassImage;
    SensorManager sensorManager;
    float[] gravity, geomagnetic;
    /**
     * Reused on every event as output buffers for getRotationMatrix and getOrientation.
     */
    float[] rotation = new float[9], orientation = new float[3];

    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Copied because the event's values array may be reused by the system after this
                // call returns.
                gravity = event.values.clone();
            } else {
                geomagnetic = event.values.clone();
            }
            // Needs one reading of each sensor. getRotationMatrix fails while the device falls
            // freely, and the last heading then stays.
            if (gravity != null && geomagnetic != null
                    && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                SensorManager.getOrientation(rotation, orientation);
                // Azimuth runs from -180 to 180 degrees; 0 to 359 here, and N covers 338 to 22.
                int heading = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
                // E.g. 100 gives 122 / 45 = 2, "100° E"; an azimuth of -90 becomes 270, giving 292
                // / 45 = 6, W; 350 gives 372 / 45 = 8, wrapped by % 8 to N.
                headingText.setText(heading + "° " + directions[(heading + 22) / 45 % 8]);
                // At heading 90 the image turns 90 degrees counter-clockwise, which undoes the
                // device's own turn.
                compassImage.setRotation(-heading);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_compass);
        setTitle("Compass");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        headingText = (TextView) findViewById(R.id.tv_heading);
        compassImage = (ImageView) findViewById(R.id.iv_compass);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI asks for a rate suited to updating views.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
