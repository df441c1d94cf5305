package map.livestreetview.offlinemap.activities;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written.
public class MainActivity_OfflineMap extends AppCompatActivity {
}
