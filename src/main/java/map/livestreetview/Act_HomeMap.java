package map.livestreetview;

import android.support.v7.app.AppCompatActivity;
import com.google.android.gms.maps.model.LatLng;
// SKELETON: to be written.
public class Act_HomeMap extends AppCompatActivity {
    public static LatLng selectedLatLng;
}
