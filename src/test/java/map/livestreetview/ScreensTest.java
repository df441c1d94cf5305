/*
 * Robolectric tests of the smaller home-screen tiles: Near By, Favourite Location, Compass and
 * Speedometer. open() grants location permissions, taps a tile and builds the screen that tile
 * starts. Fixes reach the screens through the shadow LocationManager, either as the last known
 * location or as live updates. Sensor readings reach them through the shadow SensorManager.
 */
package map.livestreetview;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.Context.LOCATION_SERVICE;
import static android.content.Context.SENSOR_SERVICE;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static Activity open(int tile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return start(shadowOf(home).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent i) throws Exception {
        Class<Activity> c = (Class<Activity>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LOCATION_SERVICE);
    }

    static Location fix(double lat, float speed) {
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(lat);
        // Longitude is always 2.25; only latitude and speed change between fixes.
        l.setLongitude(2.25);
        l.setSpeed(speed);
        return l;
    }

    static Act_FavoritePlace saveAs(String name) throws Exception {
        Act_FavoritePlace a = (Act_FavoritePlace) open(R.id.ll_FavLocation);
        text(a, R.id.et_place_name).setText(name);
        // Each test sets the last known fix before calling saveAs, and the saved place is expected
        // at that fix.
        a.findViewById(R.id.btn_save_place).performClick();
        return a;
    }

    @Test
    public void nearByTapAsksMapsForKind() throws Exception {
        Act_NearBy a = (Act_NearBy) open(R.id.ll_NearBy);
        // Position 1 is expected to search for Hospitals through a geo: URI.
        list(a).performItemClick(null, 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("geo:0,0?q=Hospitals", i.getDataString());
    }

    @Test
    public void favouritePlaceSavedListedAndOpened() throws Exception {
        shadowOf(locations()).setLastKnownLocation(GPS_PROVIDER, fix(48.5, 0));
        saveAs("Tower");
        shadowOf(locations()).setLastKnownLocation(GPS_PROVIDER, fix(10.25, 0));
        // Each saveAs opens a new screen, yet it still lists the earlier save, so saved places
        // last across screens and keep their save order.
        Act_FavoritePlace a = saveAs("Home");
        ListView l = list(a);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("Tower", l.getAdapter().getItem(0));
        assertEquals("Home", l.getAdapter().getItem(1));
        l.performItemClick(null, 0, 0);
        // The tap stores the place in the static MainActivity.currentLatLng before starting Street
        // View.
        assertEquals(48.5, MainActivity.currentLatLng.latitude, 0);
        Activity sv = (Act_StreetViewFull_Famous) start(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Street View at 48.5,2.25 within 1000 m", text(sv, R.id.streetviewpanorama).getText().toString());
    }

    @Test
    public void favouritePlaceEmptyNameOrNoFixSavesNothing() throws Exception {
        // A name made only of spaces counts as empty. Even with a valid name, a save fails when no
        // fix is set.
        assertEquals(0, list(saveAs("  ")).getAdapter().getCount());
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(saveAs("Home")).getAdapter().getCount());
        assertEquals("Location not getting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compassShowsAndTurnsHeading() throws Exception {
        ShadowSensorManager sm = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(SENSOR_SERVICE));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sm.addSensor(acc);
        sm.addSensor(mag);
        Activity a = open(R.id.ll_Compass);
        // The device lies flat, with gravity along z. The field's horizontal part points along -x,
        // so north lies to the device's left and its top faces east, giving 90°. The dial is
        // turned -90°, the opposite way.
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, 9.81f}).build());
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[]{-30, 0, -40}).build());
        assertEquals("90° E", text(a, R.id.tv_heading).getText().toString());
        assertEquals(-90f, a.findViewById(R.id.iv_compass).getRotation(), 0.01f);
    }

    @Test
    public void speedometerShowsKmh() throws Exception {
        Activity a = open(R.id.ll_Speedometer);
        // Only the latest speed is shown: 10 m/s × 3.6 = 36 km/h.
        shadowOf(locations()).simulateLocation(fix(1, 5));
        shadowOf(locations()).simulateLocation(fix(1, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("36 km/h", text(a, R.id.tv_speed).getText().toString());
    }

    @Test
    public void speedometerWithGpsOffPromptsToEnable() throws Exception {
        // With GPS off, the speedometer shows the GPS settings dialog as soon as it opens.
        shadowOf(locations()).setProviderEnabled(GPS_PROVIDER, false);
        open(R.id.ll_Speedometer);
        assertEquals("GPS settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
