package map.livestreetview.compass;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written.
public class MainActivity_compass extends AppCompatActivity {
}
