/*
 * Lists famous United States places as rows with a round picture and a name, and opens Street View
 * at a place when its row is tapped. Three parallel collections (images, names and the locations
 * filled in onCreate) are matched by index, so row i shows images[i] and names[i] and uses
 * locations.get(i). A tap writes that point into the static MainActivity.currentLatLng and then
 * starts Act_StreetViewFull_Famous, which reads it. Each time the screen resumes, it checks mobile
 * and Wi-Fi and shows a dismissible warning dialog if neither is connected.
 */
package map.livestreetview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

public class Act_USA_Places extends AppCompatActivity {
    /**
     * Filled in onCreate in the same order as images and names. A tap on row i reads index i, so
     * all three must keep the same length and order.
     */
    ArrayList<LatLng> locations = new ArrayList<>();

    ListView listView;

    /**
     * Drawable ids for the list pictures. Entry i must show the place named at names[i].
     */
    Integer[] images = {
            R.drawable.us_antelope_canyon,
            R.drawable.us_bryce_canyon_park, R.drawable.us_disneyland_park,
            R.drawable.us_empire_state_building, R.drawable.us_epcot,
            R.drawable.us_fisherman_wharf, R.drawable.us_florida_keys,
            R.drawable.us_glacier_national_park, R.drawable.us_golden_gate_bridge,
            R.drawable.us_grand_canyon_national_park, R.drawable.us_hawaiian_islands,
            R.drawable.us_hoover_dam, R.drawable.us_joshua_tree_national_park,
            R.drawable.us_lake_tahoe, R.drawable.us_las_vegas_strip,
            R.drawable.us_monument_valley,
            R.drawable.us_sequoia_national_park, R.drawable.us_sprawling_central_park,
            R.drawable.us_statue_of_liberty, R.drawable.us_universal_orlando,
            R.drawable.us_yellowstone_national_park,
            R.drawable.us_yosemite_national_park, R.drawable.us_zion_national_park};

    /**
     * Row labels. The adapter takes its row count from this array, so images and locations must
     * have at least as many entries.
     */
    String[] names = {"Antelope Canyon",
            "Bryce Canyon National Park", "Disneyland Park", "Empire State Building",
            "Epcot", "Fisherman's Wharf", "Florida Keys", "Glacier National Park",
            "Golden Gate Bridge", "Grand Canyon National Park", "Hawaiian Islands",
            "Hoover Dam", "Joshua Tree National Park", "Lake Tahoe", "Las Vegas Strip",
            "Monument Valley",
            "Sequoia National Park", "Sprawling Central Park", "Statue of Liberty",
            "Universal Orlando", "Yellowstone National Park",
            "Yosemite National Park", "Zion National Park"};

    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED, and mobile is
     * checked first. getNetworkInfo returns null for a network type the device lacks, which counts
     * as not connected.
     */
    private static boolean isInternetConnected(Context ctx) {

        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        //mobile
        android.net.NetworkInfo mobile = connectivityMgr.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);

        if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTED) {
            return true;
        }
        //wifi
        android.net.NetworkInfo wifi = connectivityMgr.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);

        return wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_famous_place);
        setTitle("America Famous Places");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each point is added in the order of names. For example, index 3 is "Empire State
        // Building" in names and the fourth add call here.
        locations.add(new LatLng(36.8623775,-111.3741914));
        locations.add(new LatLng(37.6377739,-112.1371261));
        locations.add(new LatLng(33.8122834,-117.918938));
        locations.add(new LatLng(40.7484404,-73.9856554));
        locations.add(new LatLng(28.3751661,-81.5493454));
        locations.add(new LatLng(37.8065136,-122.4151947));
        locations.add(new LatLng(24.5692583,-81.7692909));
        locations.add(new LatLng(48.7717878,-113.769567));
        locations.add(new LatLng(37.8117464,-122.4775492));
        locations.add(new LatLng(36.0576917,-112.1383113));
        locations.add(new LatLng(19.668598, -156.026767));
        locations.add(new LatLng(36.015876, -114.7369737));
        locations.add(new LatLng(33.8318785, -115.9331568));
        locations.add(new LatLng(39.0384143, -120.1219673));
        locations.add(new LatLng(36.1220662, -115.1715905));
        locations.add(new LatLng(36.9949741,-110.0964771));
        locations.add(new LatLng(36.4863667,-118.5657516));
        locations.add(new LatLng(40.7905892,-73.9592126));
        locations.add(new LatLng(40.6886186,-74.0441249));
        locations.add(new LatLng(28.4777267,-81.4692484));
        locations.add(new LatLng(44.427963, -110.588455));
        locations.add(new LatLng(37.8651011, -119.5383294));
        locations.add(new LatLng(37.2982022,-113.0263005));


        // The adapter receives the arrays themselves, so a row position indexes straight into
        // them.
        FamousPlaceAdapter adapter = new FamousPlaceAdapter(this, images, names);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The static must be set before startActivity, because the Street View screen
                // reads it once its panorama is ready.
                MainActivity.currentLatLng = locations.get(i);
                Intent intent = new Intent(Act_USA_Places.this, Act_StreetViewFull_Famous.class);
                startActivity(intent);
            }
        });




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. The call still falls through to super, which
        // returns false for this item.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // This runs on every resume, so the warning can appear again each time the user comes back
        // without a connection. Any exception from the check or the dialog is caught and ignored.
        try {
            if (!isInternetConnected(getApplicationContext())) {
                // The dialog needs this activity as its context, while the connectivity check uses
                // the application context.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("No internet Connection");
                alertDialogBuilder
                        .setMessage("Please turn on internet connection to continue")
                        .setNegativeButton("close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } catch (Exception e) {
        }


    }



    /**
     * Builds each row from the shared arrays. ArrayAdapter counts the rows from names, and getView
     * looks up the picture at the same position.
     */
    public class FamousPlaceAdapter extends ArrayAdapter<String> {

        private final Activity activity;
        private final Integer[] images;
        private final String[] names;

        public FamousPlaceAdapter(Activity activity, Integer[] images, String[] names) {
            super(activity, R.layout.famous_place_item, names);
            this.activity = activity;
            this.images = images;
            this.names = names;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = activity.getLayoutInflater();
            // A new row view is inflated on every call and the recycled view argument is ignored.
            // With a null parent the attach flag has no effect, and the inflated row itself is
            // returned.
            View item = inflater.inflate(R.layout.famous_place_item, null, true);

            CircularImageView imageView = item.findViewById(R.id.CircularImageView);
            TextView nameView = item.findViewById(R.id.name);

            // position runs from 0 to names.length minus 1, so images must be at least that long.
            imageView.setImageResource(images[position]);
            nameView.setText(names[position]);

            return item;
        }
    }
}
