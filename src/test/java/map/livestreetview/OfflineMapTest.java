/*
 * Robolectric tests of the offline routing screen. The steps it lists for two typed lat,lon pairs
 * are compared with a GraphHopper route computed from the graph folder under the app's files dir.
 * Other checks cover the toasts shown for malformed input and for a point outside the data. The
 * screen prepares its graph in the background, so open() waits until the route button is enabled
 * before any test uses it.
 */
package map.livestreetview;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.graphhopper.GHRequest;
import com.graphhopper.PathWrapper;
import com.graphhopper.reader.osm.GraphHopperOSM;
import com.graphhopper.routing.util.EncodingManager;

import map.livestreetview.offlinemap.activities.MainActivity_OfflineMap;
import map.livestreetview.offlinemap.navigation.RouteStep;
import map.livestreetview.offlinemap.routing.InstructionFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    private MainActivity_OfflineMap screen;

    @Before
    public void open() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_OfflineMap).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(MainActivity_OfflineMap.class, intent).setup().get();
        View button = screen.findViewById(R.id.btn_route);
        // Polls for up to 3000 rounds of 10 ms, about 30 seconds. The route button turning on
        // marks the graph as ready.
        for (int i = 0; i < 3000 && !button.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private ListAdapter route(String from, String to) {
        ((EditText) screen.findViewById(R.id.et_start)).setText(from);
        ((EditText) screen.findViewById(R.id.et_destination)).setText(to);
        screen.findViewById(R.id.btn_route).performClick();
        // Returns the list's adapter, which stays null when the input is rejected.
        return ((ListView) screen.findViewById(R.id.lv_steps)).getAdapter();
    }

    @Test
    public void listsStepsOfTwoRoutes() {
        check(44.26, -72.5858, 44.262, -72.5815, "Turn left onto Mill Road", "Turn right onto Park Avenue");
        check(44.26, -72.5772, 44.258, -72.5815, "Turn left onto Church Street", "Turn right onto School Lane");
    }

    private void check(double lat1, double lon1, double lat2, double lon2, String... turns) {
        ListAdapter steps = route(lat1 + "," + lon1, lat2 + "," + lon2);
        // Computes the expected path with the same car profile and fastest weighting, on the graph
        // stored under the app's files dir.
        PathWrapper path = new GraphHopperOSM().setEncodingManager(EncodingManager.create("car"))
                .setGraphHopperLocation(new File(screen.getFilesDir(), "graph").getPath()).importOrLoad()
                .route(new GHRequest(lat1, lon1, lat2, lon2).setVehicle("car").setWeighting("fastest")).getBest();
        // Two turns give 4 rows. The two rows after the turns both read "Arrive at destination",
        // and the last one carries the total time.
        assertEquals(turns.length + 2, steps.getCount());
        double metres = 0;
        for (int i = 0; i < steps.getCount(); i++) {
            View row = steps.getView(i, null, null);
            assertEquals(i < turns.length ? turns[i] : "Arrive at destination",
                    ((TextView) row.findViewById(R.id.step_text)).getText().toString());
            // Every row's item is a RouteStep, and its distance adds to the running total.
            metres += ((RouteStep) steps.getItem(i)).getDistance();
        }
        // The step distances must add up to the path's total length within 1 cm.
        assertEquals(path.getDistance(), metres, 0.01);
        assertEquals(InstructionFormatter.getInstance().formatTime(path.getTime()),
                ((RouteStep) steps.getItem(turns.length + 1)).getTimeText());
    }

    @Test
    public void malformedFieldAndPointOffTheData() {
        // A start with no comma is rejected before routing, so no adapter is set.
        assertNull(route("44.26", "44.262,-72.5815"));
        assertEquals("Enter start and destination as lat,lon", ShadowToast.getTextOfLatestToast());
        // Latitude 44.3 lies off the loaded data, so routing finds no path.
        route("44.3,-72.5858", "44.262,-72.5815");
        assertEquals("No route found", ShadowToast.getTextOfLatestToast());
    }
}
