/*
 * Offers a fixed list of place kinds; each tap builds a geo URI from the tapped kind and leaves
 * the search to whichever app handles ACTION_VIEW for it.
 */
package map.livestreetview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Kinds of place to look for nearby. A tap hands the search for that kind to the maps app, which
 * searches around the user's position for a geo:0,0 query.
 */
public class Act_NearBy extends AppCompatActivity {
    /**
     * Shown in this order, so the row position i is also the index into this array.
     */
    String[] kinds = {"Restaurants", "Hospitals", "ATMs", "Petrol Pumps", "Hotels"};

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_near_by);
        setTitle("Near By");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kinds));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uri.encode escapes spaces and other characters, so tapping "Petrol Pumps" sends
                // geo:0,0?q=Petrol%20Pumps.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(kinds[i]))));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen; the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
