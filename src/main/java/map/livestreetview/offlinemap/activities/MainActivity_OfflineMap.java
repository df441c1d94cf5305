/*
 * onCreate wires the route button and starts LoadGraphTask. The task copies the street file and
 * builds or loads the GraphHopper graph in the background, and its UI-thread result fills hopper
 * and enables the button. route then parses both fields, asks hopper for the fastest car route,
 * wraps each instruction with its successor and running time into RouteStep rows, and hands the
 * instructions to NavigationManager. hopper is shared between the task and route, and the button
 * starting disabled keeps route from running before hopper is set.
 */
package map.livestreetview.offlinemap.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.graphhopper.GHRequest;
import com.graphhopper.GHResponse;
import com.graphhopper.GraphHopper;
import com.graphhopper.reader.osm.GraphHopperOSM;
import com.graphhopper.routing.util.EncodingManager;
import com.graphhopper.util.InstructionList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import map.livestreetview.R;
import map.livestreetview.offlinemap.navigation.NavigationManager;
import map.livestreetview.offlinemap.navigation.RouteStep;

/**
 * Routes by car between two "lat,lon" points on the bundled streets (assets/streets.osm) and lists
 * the steps. The first open imports the streets into the "graph" folder; later opens load it.
 */
public class MainActivity_OfflineMap extends AppCompatActivity {
    EditText startText, destinationText;
    Button routeButton;
    ListView stepList;
    /**
     * Null until LoadGraphTask finishes; built once per activity instance.
     */
    GraphHopper hopper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_map);
        setTitle("Offline Map");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        startText = (EditText) findViewById(R.id.et_start);
        destinationText = (EditText) findViewById(R.id.et_destination);
        routeButton = (Button) findViewById(R.id.btn_route);
        stepList = (ListView) findViewById(R.id.lv_steps);

        // The button stays disabled (layout) until the graph is loaded.
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                route();
            }
        });
        // Runs the copy and the import off the UI thread; onPostExecute enables the button later.
        new LoadGraphTask().execute();
    }

    private void route() {
        double[] start = parse(startText);
        double[] destination = parse(destinationText);
        // Either field failing parse stops here with a hint, before hopper is used.
        if (start == null || destination == null) {
            Toast.makeText(this, "Enter start and destination as lat,lon", Toast.LENGTH_SHORT).show();
            return;
        }
        // GHRequest takes start latitude, start longitude, then the destination's; the car vehicle
        // matches the car encoding the graph was built with.
        GHResponse response = hopper.route(new GHRequest(start[0], start[1], destination[0], destination[1])
                .setVehicle("car").setWeighting("fastest"));
        // Routing problems come back inside the response rather than as exceptions, e.g. a point
        // outside the bundled streets.
        if (response.hasErrors()) {
            Toast.makeText(this, "No route found", Toast.LENGTH_SHORT).show();
            return;
        }
        InstructionList instructions = response.getBest().getInstructions();
        ArrayList<RouteStep> steps = new ArrayList<>();
        // Running total: instruction times of 60000 and 120000 ms give the rows 60000 and 180000.
        long timeSum = 0;
        for (int i = 0; i < instructions.size(); i++) {
            timeSum += instructions.get(i).getTime();
            steps.add(new RouteStep(instructions.get(i),
                    i + 1 < instructions.size() ? instructions.get(i + 1) : null, timeSum));
        }
        stepList.setAdapter(new ArrayAdapter<RouteStep>(this, R.layout.offline_step_item, steps) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Inflates only when no recycled row is offered; a recycled row is refilled in
                // place.
                if (view == null)
                    view = getLayoutInflater().inflate(R.layout.offline_step_item, parent, false);
                RouteStep step = getItem(position);
                ((ImageView) view.findViewById(R.id.step_icon)).setImageResource(step.getIcon());
                ((TextView) view.findViewById(R.id.step_text)).setText(step.getInstructionText());
                ((TextView) view.findViewById(R.id.step_distance)).setText(step.getDistanceText());
                ((TextView) view.findViewById(R.id.step_time)).setText(step.getTimeText());
                return view;
            }
        });
        // Called after the rows are set, with the same instruction list they were built from.
        NavigationManager.getInstance().startNavigation(this, instructions, false);
    }

    /**
     * Returns {lat, lon} from a "lat,lon" field, or null when it is not two numbers.
     */
    private static double[] parse(EditText field) {
        // split drops trailing empty strings, so "1,2," still gives two parts and {1, 2}, while
        // "1" gives one part and null.
        String[] parts = field.getText().toString().split(",");
        if (parts.length != 2)
            return null;
        try {
            // Spaces around each number are trimmed, so " 52.5 , 13.4 " gives {52.5, 13.4}; "a,b"
            // throws and returns null.
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the asset to a file (GraphHopper reads a path), then imports it or loads the graph.
     */
    private class LoadGraphTask extends AsyncTask<Void, Void, GraphHopper> {
        @Override
        protected GraphHopper doInBackground(Void... voids) {
            // The copy goes to the app's files folder on every open, overwriting the earlier copy.
            File osm = new File(getFilesDir(), "streets.osm");
            try {
                InputStream in = getAssets().open("streets.osm");
                OutputStream out = new FileOutputStream(osm);
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // exactly the n bytes just read.
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);
                in.close();
                out.close();
            } catch (IOException e) {
                // Rethrown unchecked from the background thread, so the graph is never built.
                throw new RuntimeException(e);
            }
            // The graph folder sits beside the copied file; importOrLoad loads it when present and
            // otherwise imports the file into it.
            return new GraphHopperOSM().setDataReaderFile(osm.getPath())
                    .setGraphHopperLocation(new File(getFilesDir(), "graph").getPath())
                    .setEncodingManager(EncodingManager.create("car")).importOrLoad();
        }

        @Override
        protected void onPostExecute(GraphHopper result) {
            // Runs on the UI thread; hopper is set before the button is enabled, so the first
            // click finds it.
            hopper = result;
            routeButton.setEnabled(true);
        }
    }
}
