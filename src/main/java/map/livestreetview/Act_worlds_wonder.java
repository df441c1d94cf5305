/*
 * Lists the seven-wonders places with a round picture and name per row, and opens Street View at a
 * place when its row is tapped. images, names and the locations filled in onCreate are parallel by
 * index. A tap stores locations.get(i) in the static MainActivity.currentLatLng before it starts
 * Act_StreetViewFull_Famous, which reads that value. Each resume checks connectivity and warns in
 * a dialog when offline.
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

public class Act_worlds_wonder extends AppCompatActivity {
    /**
     * Filled in onCreate in the same order as names. For example, index 2 is "Colosseum" and also
     * the third point added.
     */
    ArrayList<LatLng> locations = new ArrayList<>();

    ListView listView;

    /**
     * Picture ids, where entry i must go with names[i].
     */
    Integer[] images = {
            R.drawable.w_chichenitza,
            R.drawable.w_christ_the_redeemer, R.drawable.w_colosseum,
            R.drawable.w_great_wall_china, R.drawable.w_machu_picchu,
            R.drawable.w_petra_jordan, R.drawable.w_pyramid_giza,
            R.drawable.w_taj_mahal};

    /**
     * The adapter's row count comes from this array, so images and locations need at least as many
     * entries.
     */
    String[] names = {"Chichen Itza",
            "Christ the Redeemer", "Colosseum", "Great Wall of China",
            "Machu Picchu", "Petra Jordan", "Great Pyramid of Giza", "Taj Mahal"};

    /**
     * Returns true if mobile or Wi-Fi reports CONNECTED. A null NetworkInfo for an absent network
     * type counts as not connected.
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
        setContentView(R.layout.act_worlds_wonder_place);
        setTitle("Worlds Seven Wonders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Points are added in the order of names, and the click listener relies on that order.
        locations.add(new LatLng(20.6833926, -88.5685998));
        locations.add(new LatLng(-22.9518947, -43.2101965));
        locations.add(new LatLng(41.8906288, 12.4908419));
        locations.add(new LatLng(40.4319077,116.5703749));
        locations.add(new LatLng(-13.1635761, -72.5449739));
        locations.add(new LatLng(30.3284364,35.4443246));
        locations.add(new LatLng(29.9773817,31.1326382));
        locations.add(new LatLng(27.1740791, 78.0422537));
        WonderPlaceAdapter adapter = new WonderPlaceAdapter(this, images, names);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before the activity starts, because the Street View screen reads this static
                // when its panorama becomes ready.
                MainActivity.currentLatLng = locations.get(i);
                Intent intent = new Intent(Act_worlds_wonder.this, Act_StreetViewFull_Famous.class);
                startActivity(intent);
            }
        });




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, and the call then still goes on to super.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();
        try {
            // The check repeats on every resume. Any exception is caught and ignored, so a failed
            // check shows nothing.
            if (!isInternetConnected(getApplicationContext())) {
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
     * Row adapter built like the one on the USA list and using the same row layout. The count
     * comes from names and the picture is taken at the same position.
     */
    public class WonderPlaceAdapter extends ArrayAdapter<String> {

        private final Activity activity;
        private final Integer[] images;
        private final String[] names;

        public WonderPlaceAdapter(Activity activity, Integer[] images, String[] names) {
            super(activity, R.layout.famous_place_item, names);
            this.activity = activity;
            this.images = images;
            this.names = names;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = activity.getLayoutInflater();
            // Every call inflates a fresh row and ignores the recycled view argument.
            View item = inflater.inflate(R.layout.famous_place_item, null, true);

            CircularImageView imageView = item.findViewById(R.id.CircularImageView);
            TextView nameView = item.findViewById(R.id.name);

            imageView.setImageResource(images[position]);
            nameView.setText(names[position]);

            return item;
        }
    }
}
