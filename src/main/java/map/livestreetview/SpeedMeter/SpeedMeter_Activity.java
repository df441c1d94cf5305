package map.livestreetview.SpeedMeter;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written.
public class SpeedMeter_Activity extends AppCompatActivity {
}
