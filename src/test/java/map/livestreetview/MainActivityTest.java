/*
 * Robolectric tests of the home screen: its fourteen tiles and the screens they start, the options
 * menu, route finding and location sharing from the last GPS fix, and the exit and rating dialogs
 * shown on back. AsyncTasks run on a paused executor, so a test sees their results only after
 * bg.runAll() and then an idle of the main looper; click() does both in that order. Location
 * permissions are granted before each home screen is built. A test that needs a fix sets it on the
 * shadow LocationManager before building the screen.
 */
package map.livestreetview;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import map.livestreetview.SpeedMeter.SpeedMeter_Activity;
import map.livestreetview.compass.MainActivity_compass;
import map.livestreetview.offlinemap.activities.MainActivity_OfflineMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds queued AsyncTask work until runAll, so a test can check the state between a click and
     * its result, such as the progress bar being shown.
     */
    private final PausedExecutorService bg = new PausedExecutorService();

    @Before
    public void setUp() {
        // Tasks started before this override would not go through bg, so it runs before each test
        // builds any activity.
        ShadowPausedAsyncTask.overrideExecutor(bg);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity home() {
        // Grants both location permissions before the activity is created. A later denyPermissions
        // call can still take one of them away.
        shadowOf(getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Background work runs first, then the main looper, because AsyncTask results are
        // delivered on the main thread.
        bg.runAll();
        idle();
    }

    private static LocationManager lm() {
        return (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void fix() {
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(12.5);
        l.setLongitude(77.25);
        // The coordinates 12.5 and 77.25 reappear in the expected maps URLs and share text below.
        shadowOf(lm()).setLastKnownLocation(GPS_PROVIDER, l);
    }

    private static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Dialog back(MainActivity a) {
        a.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that checks v itself before its children and returns the first view that
     * is an instance of c, or null when none is.
     */
    private static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void tilesStartTheirScreensAndMenuHasTwoItems() {
        MainActivity a = home();
        // The tiles are taken as the siblings of the Street View tile, so their order in the
        // layout is the order checked against labels and screens.
        ViewGroup tiles = (ViewGroup) a.findViewById(R.id.ll_StreetView).getParent();
        String[] labels = ("Street View,Route Finder,My Location,Near By,Seven Wonders,Famous Places,"
                + "Favourite Location,Share Location,Compass,Speedometer,USA Famous Places,"
                + "Australia Places,Offline Map,Traffic").split(",");
        // null marks tiles whose started intent is not an activity class. Route Finder and Share
        // Location are checked in their own tests.
        Class<?>[] screens = {Act_HomeMap.class, null, Act_MyLocation.class, Act_NearBy.class,
                Act_worlds_wonder.class, Act_Famous_Places.class, Act_FavoritePlace.class, null,
                MainActivity_compass.class, SpeedMeter_Activity.class, Act_USA_Places.class,
                Act_AUS_Places.class, MainActivity_OfflineMap.class, Activity_Traffic.class};
        assertEquals(14, tiles.getChildCount());
        for (int i = 0; i < 14; i++) {
            assertEquals(labels[i], text(find(tiles.getChildAt(i), TextView.class)));
            if (screens[i] != null) {
                tiles.getChildAt(i).performClick();
                // getNextStartedActivity removes the intent it returns, so each tile's click is
                // checked against its own intent only.
                assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
            }
        }
        Menu menu = new RoboMenu(a);
        // Inflates the menu into a RoboMenu so its items can be counted and read without showing
        // the menu.
        a.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        assertEquals("Privacy Policy", menu.findItem(R.id.action_policy).getTitle());
        assertEquals("Contact Us", menu.findItem(R.id.action_Contact_Us).getTitle());
    }

    @Test
    public void routeFinderOpensMapsFromTheFix() {
        fix();
        MainActivity a = home();
        a.findViewById(R.id.ll_RouteFinder).performClick();
        // The progress bar is looked for before bg.runAll, while the location task is still
        // queued.
        assertTrue(find(a.getWindow().getDecorView(), android.widget.ProgressBar.class) != null);
        bg.runAll();
        idle();
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // saddr carries the fix set by fix(), and daddr is left empty.
        assertEquals("http://maps.google.com/maps?saddr=12.5,77.25(Your Location)&daddr=",
                i.getDataString());
    }

    @Test
    public void routeFinderErrors() {
        MainActivity a = home();
        // No fix was set, so the task finds no location and shows the toast.
        click(a, R.id.ll_RouteFinder);
        assertEquals("Location not getting", ShadowToast.getTextOfLatestToast());

        // With GPS off, the GPS settings dialog appears instead. The toast count stays at 1, so no
        // second toast is shown.
        shadowOf(lm()).setProviderEnabled(GPS_PROVIDER, false);
        click(a, R.id.ll_RouteFinder);
        assertEquals("GPS settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(1, ShadowToast.shownToastCount());

        // Denying only coarse location is enough to bring up the rationale dialog. Its positive
        // button then requests that permission with code 84.
        shadowOf(getApplication()).denyPermissions(ACCESS_COARSE_LOCATION);
        click(a, R.id.ll_RouteFinder);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Location permission required", text(d.findViewById(R.id.alertTitle)));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(84, r.requestCode);
        assertEquals(ACCESS_COARSE_LOCATION, r.requestedPermissions[0]);
    }

    @Test
    public void shareLocationSendsTheFix() {
        fix();
        MainActivity a = home();
        click(a, R.id.ll_ShareLocation);
        Intent i = next(a);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("My Location: http://maps.google.com/maps?q=loc:12.5,77.25",
                i.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyShows() {
        MainActivity a = home();
        shadowOf(a).clickMenuItem(R.id.action_policy);
        ActivityPrivacyPolicy p = Robolectric.buildActivity(ActivityPrivacyPolicy.class,
                next(a)).setup().get();
        assertEquals("Privacy Policy", p.getTitle());
        assertTrue(text(p.findViewById(R.id.policy_text)).contains("location only on this device"));
    }

    @Test
    public void contactUsOffersMailto() {
        MainActivity a = home();
        shadowOf(a).clickMenuItem(R.id.action_Contact_Us);
        Intent i = next(a);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent mail = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void firstLaunchBackGivesExitDialog() {
        MainActivity a = home();
        Dialog d = back(a);
        d.findViewById(R.id.btCancel).performClick();
        idle();
        assertFalse(d.isShowing() || a.isFinishing());
        // A second back press shows the dialog again, and Exit finishes the activity.
        back(a).findViewById(R.id.btExit).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * home() runs twice so that the second MainActivity comes after an earlier launch. In that
     * case back shows the rating dialog, not the plain exit dialog seen in
     * firstLaunchBackGivesExitDialog.
     */
    private static MainActivity rate(int n) {
        home();
        MainActivity a = home();
        Dialog d = back(a);
        RatingBar stars = (RatingBar) find(d.getWindow().getDecorView(), RatingBar.class);
        // x is the middle of star n. Example: n = 2 on a 500 px bar gives 500 × 1.5 / 5 = 150 px.
        float x = stars.getWidth() * (n - .5f) / 5;
        // The down and up events at the same x make a full tap; y = 5 lies inside the bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
        assertEquals(n, stars.getRating(), 0);
        // Choosing a rating closes the dialog without any button being pressed.
        assertFalse(d.isShowing());
        return a;
    }

    @Test
    public void lowRatingGivesFeedbackPromptThenOnlyExit() {
        MainActivity a = rate(2);
        // A rating of 2 leads to the Feedback dialog. After that, back shows a dialog that still
        // has an Exit button.
        assertEquals("Feedback", text(ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)));
        assertTrue(back(a).findViewById(R.id.btExit) != null);
    }

    @Test
    public void highRatingOpensStorePageThenOnlyExit() {
        MainActivity a = rate(5);
        assertEquals("Please rate us on play store. Thanks for your love & support.",
                ShadowToast.getTextOfLatestToast());
        // A rating of 5 shows the toast first and then opens this package's store page through a
        // market: URI.
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=map.livestreetview", i.getDataString());
        assertTrue(back(a).findViewById(R.id.btExit) != null);
    }
}
