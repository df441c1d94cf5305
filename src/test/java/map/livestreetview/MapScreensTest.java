/*
 * Robolectric tests of the map screens opened from the home tiles: Street View, My Location and
 * Traffic. Their map view is a TextView whose text lists the camera, the layers and the markers,
 * and the tests assert on that text. Before each test a fixed GPS fix and a single Address are
 * set, and the Geo shadow makes every Geocoder return that same list. The screens finish their
 * work on background threads and then on the main looper, so until() polls with real sleeps and
 * looper idles. Other tests cover no internet, GPS off, permission requests and their results, and
 * a fix that arrives before the map is ready.
 */
package map.livestreetview;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapScreensTest.Geo.class)
public class MapScreensTest {
    /** Robolectric's Geocoder answers per instance; this one serves every Geocoder. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static, so every Geocoder returns the same list. fix() sets it before each test, and the
         * listener form hands over the same list.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int n) {
            return found;
        }

        @Implementation
        protected void getFromLocationName(String name, int n, Geocoder.GeocodeListener l) {
            l.onGeocode(found);
        }
    }

    /**
     * The fix set in fix(), written as "lat,lon", for building expected map text.
     */
    static final String FIX = "48.8584,2.2945";
    Application app = RuntimeEnvironment.getApplication();
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void fix() {
        Location l = new Location("gps");
        l.setLatitude(48.8584);
        l.setLongitude(2.2945);
        shadowOf(lm).setLastKnownLocation("gps", l);
        // The Address sits at 10,20, away from the fix, so a search result can be told apart from
        // the current location.
        Address a = new Address(null);
        a.setAddressLine(0, "5 Av");
        a.setLocality("Paris");
        a.setAdminArea("IDF");
        a.setCountryName("France");
        a.setPostalCode("75007");
        a.setLatitude(10);
        a.setLongitude(20);
        Geo.found = Collections.singletonList(a);
    }

    static void until(BooleanSupplier done) throws Exception {
        // Runs up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds. The sleep
        // gives background threads time to post their results. The final assert fails the test if
        // done never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * With granted false the permissions stay as they are, which is how Street View is opened.
     */
    Activity open(int tile, boolean granted) throws Exception {
        if (granted) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return start(shadowOf(home).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent i) throws Exception {
        // The class comes from the started intent's component, so any tile's screen can be built
        // with the intent it was sent.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i)
                .setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends only an ACTION_UP at the view's centre, offset by dx and dy pixels. The tests below
     * expect the map to treat it as a tap.
     */
    static void tap(View v, float dx, float dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                v.getWidth() / 2f + dx, v.getHeight() / 2f + dy, 0));
    }

    static boolean titled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // contentEquals is used because the shadow's title is a CharSequence and may not be a
        // String.
        return d != null && title.contentEquals(shadowOf(d).getTitle());
    }

    @Test
    public void streetView() throws Exception {
        Activity map = open(R.id.ll_StreetView, false);
        assertEquals("Street View", map.getTitle());
        shadowOf(getMainLooper()).idle();
        // A tap 128 px right of and 128 px above the centre. The Street View screen it starts is
        // expected to show 45.0,45.0.
        tap(map.findViewById(R.id.map), 128, -128);
        Activity sv = start(shadowOf(map).getNextStartedActivity());
        until(() -> text(sv, R.id.streetviewpanorama).equals("Street View at 45.0,45.0"));
    }

    @Test
    public void myLocation() throws Exception {
        Activity a = open(R.id.ll_MyLocation, true);
        // The address line becomes visible only once the Geo result has been applied.
        until(() -> a.findViewById(R.id.addr).getVisibility() == View.VISIBLE);
        assertEquals("5 Av, Paris, IDF, France 75007", text(a, R.id.addr));
        assertEquals("camera: " + FIX + " zoom 16.0\nmy location on\nmarker: Paris @ " + FIX,
                text(a, R.id.map));
    }

    Activity traffic() throws Exception {
        Activity t = open(R.id.ll_Traffic, true);
        // firstLocationPending is a static flag on Activity_Traffic. The screen counts as settled
        // once the flag is false.
        until(() -> !Activity_Traffic.firstLocationPending);
        return t;
    }

    String search(Activity t, String name) {
        shadowOf(t).clickMenuItem(R.id.action_search);
        IntentForResult r = shadowOf(t).getNextStartedActivityForResult();
        // Search starts the autocomplete screen with request code 1. The first child of its
        // content holds the text field at index 0 and the button that returns the result at index
        // 1.
        assertEquals(1, r.requestCode);
        AutocompleteActivity s = Robolectric.buildActivity(AutocompleteActivity.class, r.intent).setup().get();
        ViewGroup g = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) g.getChildAt(0)).setText(name);
        g.getChildAt(1).performClick();
        // Hands the autocomplete result back to the traffic screen, which then looks up the name
        // through Geo.
        shadowOf(t).receiveResult(r.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return text(t, R.id.map);
    }

    @Test
    public void trafficTapAndSearch() throws Exception {
        Activity t = traffic();
        String on = " zoom 13.0\ntraffic on\nmy location on\nmarker: ";
        assertEquals("camera: " + FIX + on + "Paris @ " + FIX, text(t, R.id.map));
        tap(t.findViewById(R.id.map), 128, -128);
        // A 128 px move at zoom 13 is expected to raise both coordinates by 360/16384 degrees,
        // about 0.022. The tap moves the camera there and adds a marker with no name.
        String p = (48.8584 + 360 / 16384.0) + "," + (2.2945 + 360 / 16384.0);
        assertEquals("camera: " + p + on + "null @ " + p, text(t, R.id.map));
        // The search moves the camera to the geocoded 10,20 and adds a marker named after the
        // query, while the earlier tap marker stays.
        assertEquals("camera: 10.0,20.0" + on + "null @ " + p + "\nmarker: Eiffel Tower @ 10.0,20.0",
                search(t, "Eiffel Tower"));
    }

    @Test
    public void emptyPlaceName() throws Exception {
        Activity t = traffic();
        // An empty name leaves the map text unchanged and shows the toast instead.
        assertEquals(text(t, R.id.map), search(t, ""));
        assertEquals("No place found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInternet() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the mobile network as disconnected. Both location screens must then show the No
        // Internet dialog.
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(false);
        open(R.id.ll_MyLocation, true);
        until(() -> titled("No Internet"));
        // reset clears the latest dialog, so titled cannot match the dialog left by the previous
        // screen.
        ShadowDialog.reset();
        open(R.id.ll_Traffic, true);
        until(() -> titled("No Internet"));
        // A device without a mobile radio has no mobile NetworkInfo.
        ShadowDialog.reset();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        open(R.id.ll_Traffic, true);
        until(() -> titled("No Internet"));
    }

    @Test
    public void gpsOff() throws Exception {
        // With the gps provider disabled, My Location asks the user to turn location on.
        shadowOf(lm).setProviderEnabled("gps", false);
        open(R.id.ll_MyLocation, true);
        until(() -> titled("Use Location?"));
    }

    @Test
    public void missingPermission() throws Exception {
        // Built directly without any granted permission, so the screen requests both permissions
        // with code 83.
        Activity a = Robolectric.buildActivity(Act_MyLocation.class).setup().get();
        until(() -> shadowOf(a).getLastRequestedPermission() != null);
        assertEquals(83, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void fixBeforeMapReadyStillDrawn() throws Exception {
        // The location task ends before the map is ready.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The task finishes first because it runs inline. The marker must still end up on the map,
        // and traffic() then checks the same for the traffic screen.
        Activity a = open(R.id.ll_MyLocation, true);
        until(() -> text(a, R.id.map).endsWith("marker: Paris @ " + FIX));
        traffic();
    }

    @Test
    public void deniedPermissionNotAskedOnResume() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Class<? extends Activity> c : Arrays.asList(Act_MyLocation.class, Activity_Traffic.class)) {
            ActivityController<? extends Activity> ac = Robolectric.buildActivity(c).setup();
            Activity a = ac.get();
            until(() -> shadowOf(a).getLastRequestedPermission() != null);
            Object asked = shadowOf(a).getLastRequestedPermission();
            // The denial is handed to the screen directly, with request code 83.
            a.onRequestPermissionsResult(83, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            ac.pause().resume();
            // assertSame shows that no new request was made on resume: the recorded request is
            // still the same object.
            assertSame(asked, shadowOf(a).getLastRequestedPermission());
            // Granted in the settings screen: the next resume goes on to the location.
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
            ac.pause().resume();
            until(() -> text(a, R.id.map).endsWith("Paris @ " + FIX));
            // Permissions are denied again so the next screen in the loop starts without them.
            shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        }
    }

    @Test
    public void grantAfterMapReadyTurnsOnTrafficAndTaps() throws Exception {
        // The screen starts with no permission, so it asks for it. The grant and the
        // onRequestPermissionsResult call below then act as the user's answer arriving after the
        // map is ready.
        Activity t = Robolectric.buildActivity(Activity_Traffic.class).setup().get();
        until(() -> shadowOf(t).getLastRequestedPermission() != null);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        t.onRequestPermissionsResult(83, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        until(() -> !Activity_Traffic.firstLocationPending);
        assertTrue(text(t, R.id.map).contains("traffic on\nmy location on"));
        // A tap at the centre adds an unnamed marker at the fix and leaves the camera there.
        tap(t.findViewById(R.id.map), 0, 0);
        assertEquals("camera: " + FIX + " zoom 13.0\ntraffic on\nmy location on\nmarker: null @ " + FIX,
                text(t, R.id.map));
    }
}
