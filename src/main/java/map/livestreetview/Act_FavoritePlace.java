/*
 * Keeps named places in a private preferences file. onCreate reads every stored entry into two
 * parallel lists, names and locations, and the list view shows names through an adapter over that
 * same list. Saving takes the trimmed name and the last known fix from GpsTrackerService, writes
 * the entry and the raised count, then appends through addPlace, so the lists and the file stay in
 * step. A row tap at index i uses locations.get(i), which matches because both lists always grow
 * together.
 */
package map.livestreetview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Saves the current fix under a name and lists the saved places. A tap opens Street View there,
 * through MainActivity.currentLatLng as the place lists do.
 */
public class Act_FavoritePlace extends AppCompatActivity {
    /**
     * Parallel with locations: index i of each belongs to one saved entry, and the adapter shows
     * this list directly.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<LatLng> locations = new ArrayList<>();

    EditText nameText;
    ListView listView;
    ArrayAdapter<String> adapter;
    SharedPreferences prefs;

    /**
     * Entries are kept in the "favPlaces" file as "count" and "place0", "place1", ... in saving
     * order, each "lat;lon;name", so a name may itself hold a ';'.
     */
    private void addPlace(String entry) {
        String[] parts = entry.split(";", 3);
        locations.add(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
        names.add(parts[2]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_favorite_place);
        setTitle("Favourite Places");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("favPlaces", MODE_PRIVATE);
        // count says how many place keys exist; with no file yet it is 0 and the list starts
        // empty.
        for (int i = 0; i < prefs.getInt("count", 0); i++) {
            addPlace(prefs.getString("place" + i, ""));
        }

        nameText = (EditText) findViewById(R.id.et_place_name);
        listView = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);

        Button saveButton = (Button) findViewById(R.id.btn_save_place);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter a name", Toast.LENGTH_SHORT).show();
                    return;
                }
                GpsTrackerService gpsTracker = new GpsTrackerService(Act_FavoritePlace.this);
                if (gpsTracker.location == null) {
                    Toast.makeText(getApplicationContext(), "Location not getting", Toast.LENGTH_LONG).show();
                    return;
                }
                // Doubles are joined in their string form, which Double.parseDouble in addPlace
                // reads back, e.g. "-33.85;151.21;Home".
                String entry = gpsTracker.getLatitude() + ";" + gpsTracker.getLongitude() + ";" + name;
                int count = prefs.getInt("count", 0);
                // The new key is numbered by the old count, so with 2 saved this writes place2 and
                // sets count to 3.
                prefs.edit().putString("place" + count, entry).putInt("count", count + 1).apply();
                addPlace(entry);
                // names is the adapter's own list, so the new row shows once the adapter is
                // notified.
                adapter.notifyDataSetChanged();
                nameText.setText("");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before the start, so it holds the tapped point when the Street View screen
                // opens.
                MainActivity.currentLatLng = locations.get(i);
                startActivity(new Intent(Act_FavoritePlace.this, Act_StreetViewFull_Famous.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen; the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
