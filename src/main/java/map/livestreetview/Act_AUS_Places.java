package map.livestreetview;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written.
public class Act_AUS_Places extends AppCompatActivity {
}
