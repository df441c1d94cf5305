/*
 * Robolectric tests of the four famous-place list screens. Each tile opens a titled list with a
 * fixed number of rows. Tapping a row opens a Street View screen at that place's coordinates,
 * searched within 1000 m. When the mobile network is disconnected, each list must instead show the
 * no internet dialog.
 */
package map.livestreetview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PlaceListsTest {
    /**
     * Builds whatever activity the last started intent names, passing that same intent.
     */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        Class<?> c = Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity((Class<Activity>) c, i).setup().get();
    }

    private static Activity open(int tile) throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return next(home);
    }

    /**
     * taps holds row positions, and at holds the expected "lat,lon" for each tap at the same
     * index.
     */
    private static void check(int tile, String title, int rows, int[] taps, String... at) throws Exception {
        Activity list = open(tile);
        assertEquals(title, list.getTitle());
        ListView lv = (ListView) list.findViewById(R.id.list);
        assertEquals(rows, lv.getAdapter().getCount());
        for (int k = 0; k < taps.length; k++) {
            // performItemClick needs a view, so the row's view is built from the adapter; the
            // position also serves as the id.
            lv.performItemClick(lv.getAdapter().getView(taps[k], null, lv), taps[k], taps[k]);
            Activity sv = next(list);
            // Idles the looper so the Street View screen's posted work has run before its text is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Street View at " + at[k] + " within 1000 m",
                    ((TextView) sv.findViewById(R.id.streetviewpanorama)).getText().toString());
        }
    }

    @Test
    public void sevenWonders() throws Exception {
        // Taps rows 1 and 7 of the eight rows.
        check(R.id.ll_SevenWonders, "Worlds Seven Wonders", 8, new int[]{1, 7},
                "-22.9518947,-43.2101965", "27.1740791,78.0422537");
    }

    @Test
    public void famousPlaces() throws Exception {
        check(R.id.ll_FamousPlaces, "Famous Places", 6, new int[]{0, 4},
                "48.8583701,2.2944813", "25.197197,55.2743764");
    }

    @Test
    public void usaPlaces() throws Exception {
        check(R.id.ll_USAFamous, "America Famous Places", 23, new int[]{8, 22},
                "37.8117464,-122.4775492", "37.2982022,-113.0263005");
    }

    @Test
    public void ausPlaces() throws Exception {
        check(R.id.ll_AUSPlaces, "Australia Famous Places", 6, new int[]{0, 2},
                "-33.8567844,151.213108", "-25.3444277,131.0368822");
    }

    @Test
    public void offlineDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the mobile NetworkInfo with one that is available but disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        for (int tile : new int[]{R.id.ll_SevenWonders, R.id.ll_FamousPlaces, R.id.ll_USAFamous, R.id.ll_AUSPlaces}) {
            // Cleared on each round so the title read comes from this tile's dialog.
            ShadowAlertDialog.reset();
            open(tile);
            assertEquals("No internet Connection",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }
}
