/*
 * Shows a traffic map centred on the device's location and lets the user mark a point by tapping
 * or pick a place through Places Autocomplete. On a resume while the first fix is still pending,
 * it shows a loading bar and runs a background task. That task requests missing location
 * permissions with code 83 or goes straight to showCurrentLocation. showCurrentLocation reads a
 * fix from GpsTrackerService and posts a runnable to the UI thread that marks the fix once the map
 * is ready, or prompts for GPS or network instead. The static flags firstLocationPending and
 * gpsUnavailable, reset in onCreate, decide whether onResume tries again.
 */
package map.livestreetview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.andrognito.flashbar.Flashbar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Activity_Traffic extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Created anew on each showCurrentLocation call. Its location, city and geocodeFailed values
     * pick the branch taken there.
     */
    GpsTrackerService gpsTracker;
    /**
     * Latest chosen point, overwritten by the GPS fix, a map tap or an Autocomplete result,
     * whichever came last.
     */
    LatLng selectedLocation = null;

    /**
     * Stays true until the GPS marker has actually been placed on the map. While it is true, each
     * resume starts another lookup.
     */
    public static boolean firstLocationPending = true;
    /**
     * Set when GPS is found off. It stops onResume from retrying until onCreate resets it.
     */
    public static boolean gpsUnavailable = false;

    boolean settingsOpened = false;
    /**
     * Set when the last permission request was denied, so that a resume does not ask again.
     */
    boolean permissionDenied = false;
    SupportMapFragment mapFragment;


    /**
     * Rebuilt on each permission request and read later by the UI-thread runnable that sends the
     * request.
     */
    ArrayList<String> permissionsNeeded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_traffic);
        setTitle("Traffic Map");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!Places.isInitialized()) {
            // Places must be initialized before launchPlaceSearch builds the Autocomplete intent.
            // The check avoids a second initialization when the activity is recreated.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }

        // Both statics outlive the activity, so a new screen clears them and tries for a fix
        // again.
        firstLocationPending = true;
        gpsUnavailable = false;

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady enables the location layer only if a permission is already held. Otherwise it
        // waits for the grant path below to hand the map on again.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // 83 is the code passed to requestPermissions in requestLocationPermissions. An empty
        // result array, which the system sends when the request is cancelled, changes nothing
        // here.
        if (requestCode == 83) {
            if (grantResults.length > 0) {
                boolean showRationale = false;
                boolean granted = true;
                // A denial that may still show a rationale stops the scan at once, while a
                // permanent denial only clears granted. Example: fine denied with rationale and
                // coarse granted gives showRationale true and granted false.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        showRationale = true;
                        granted = false;
                        break;
                    }
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        granted = false;
                    }
                }
                // onResume reads this and stops asking again while fine location is still not
                // granted.
                permissionDenied = !granted;

                // The location is shown only when every requested permission was granted. The map
                // may have become ready before the grant, so it is handed to onMapReady again.
                if (granted) {
                    mapFragment.getMapAsync(this);
                    showCurrentLocation();
                }

                // A rationale dialog takes priority, and no permanent-denial notice is shown in
                // the same pass.
                if(showRationale) {
                    showPermissionRationale();
                }
                else {
                    // One notice dialog is shown for each permission denied with no rationale
                    // left. If both fine and coarse were denied that way, two dialogs open on top
                    // of each other.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this)
                                    .setMessage(UserMessages.getCameraPermissionMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                        }
                    }
                }
            }
        }
    }
    private void requestLocationPermissions() {

        // Only permissions not yet held are asked for. Fine and coarse are checked separately, so
        // one of them can be requested alone.
        permissionsNeeded = new ArrayList<String>();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionsNeeded != null && permissionsNeeded.size() > 0) {
            // This method can run on the LocationTask worker thread, so the system permission
            // request is posted to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {

                    Log.d("UI thread", "I am the UI thread");

                    String[] needed = permissionsNeeded.toArray(new String[0]);
                    ActivityCompat.requestPermissions(Activity_Traffic.this, needed, 83);
                }
            });

        }
        else if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Here this can run on the worker thread, and showCurrentLocation posts its UI work
            // with runOnUiThread.
            showCurrentLocation();

        }

        else{

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }


    /**
     * Runs the permission check off the UI thread. Each execute call is a single pass, and
     * onResume creates a new task every time.
     */
    private class LocationTask extends AsyncTask<Void, Void, Void> {


        protected Void checkPermissions(Void... params) {


                requestLocationPermissions();

                return null;
            }

        @Override
        protected Void doInBackground(Void... params) {
            // The work is delegated to checkPermissions, which returns null because the task has
            // no result to pass back.
            return checkPermissions(params);
        }

    }
    /**
     * Picks one runnable from the network state, GPS state and fix, then runs it on the UI thread.
     */
    private void showCurrentLocation() {
        Runnable runnable = null;

        try {
            // The connection is checked first, so with no network the GPS tracker is never
            // created.
            if (isNetworkConnected()) {

                    gpsTracker = new GpsTrackerService(Activity_Traffic.this);

                    if (gpsTracker.isGpsActive()) {

                        if (gpsTracker.location != null) {

                            // The same fix goes into a final local for the map callback and into
                            // the shared selectedLocation.
                            final LatLng currentLocation = selectedLocation = new LatLng(
                                    gpsTracker.getLatitude(), gpsTracker.getLongitude());
                            runnable = new Runnable() {

                                public void run() {

                                    // The fix can come before the map is ready, so the marker
                                    // waits for the map.
                                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                                        @Override
                                        public void onMapReady(GoogleMap map) {
                                            // The marker title is the city that the tracker
                                            // reports for this fix.
                                            map.addMarker(new MarkerOptions().position(currentLocation).title(gpsTracker.getCity()));
                                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 13));
                                            // The flag is cleared only after the marker is added,
                                            // so a fix that never reaches the map leaves onResume
                                            // to retry.
                                            firstLocationPending = false;
                                        }
                                    });
                                }
                            };
                        }
                        else
                            if(gpsTracker.geocodeFailed) {
                                // A geocoding failure posts a runnable that does nothing, so
                                // firstLocationPending stays true and the next resume retries.
                                runnable = new Runnable() {

                                    public void run() {


                                    }
                                };
                            }
                            else {

                                // When there is no fix yet the runnable also does nothing, and the
                                // lookup is retried on the next resume.
                                runnable = new Runnable() {

                                    public void run() {


                                    }
                                };
                            }


                    }
                    else {
                        runnable = new Runnable() {

                            public void run() {

                                // The flag is set first, so that returning from the GPS prompt
                                // does not start another lookup in onResume.
                                gpsUnavailable = true;
                                gpsTracker.showEnableGpsPrompt();
                            settingsOpened = true;
                            }
                        };

                    }
            }
            else {
                runnable = new Runnable() {

                    public void run() {


                        // Built on the UI thread through runOnUiThread, with this activity as the
                        // dialog context.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Traffic.this);
                        builder.setTitle("No Internet");
                        builder.setMessage(UserMessages.getNoInternetMessage());

                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        builder.show();

                    }
                };
            }
            // Every branch above assigns runnable, so it is never null here.
            runOnUiThread(runnable);

        }catch (Exception ex) {

            // Any failure while building the tracker or choosing a branch is only logged, and
            // nothing is shown to the user.
            Log.e("","" + ex.toString());
        }
    }

    public void showPermissionRationale(){

        // Shown when the system still allows explaining a denied permission. "Give Permission"
        // runs the request again on the UI thread.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(UserMessages.getStoragePermissionMessage())
                .setCancelable(false)
                .setPositiveButton("Give Permission", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        requestLocationPermissions();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining leaves permissionDenied true, so later resumes do not ask
                        // again.
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

    }

    public boolean isNetworkConnected() {
        boolean connected = false;

        // Wi-Fi and mobile are both looked up, and either one being connected makes the result
        // true.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo_WiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfo_Mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A type the device lacks has no NetworkInfo and counts as not connected.
        if ((networkInfo_WiFi != null && networkInfo_WiFi.isConnected())
                || (networkInfo_Mobile != null && networkInfo_Mobile.isConnected())) {
            connected = true;
        }
        return connected;
    }
    private GoogleMap map;

    @Override
    public void onMapReady(GoogleMap mapObj) {

        // Kept for the tap listener and onActivityResult, which both draw on this map.
        map = mapObj;
        // Zoom controls are enabled whether or not a location permission is held.
        map.getUiSettings().setZoomControlsEnabled(true);

        // setMyLocationEnabled throws SecurityException without a location permission. So the
        // my-location layer, traffic and tap handling are enabled only if a permission is held
        // when the map becomes ready, or when onRequestPermissionsResult hands the map on again.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
        else {
            map.setMyLocationEnabled(true);
            map.setTrafficEnabled(true);

            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                    // A tap replaces any earlier chosen point, including the GPS fix.
                    selectedLocation = latLng;

                    // clear removes every earlier marker, including the GPS one, so only the
                    // tapped point stays marked.
                    map.clear();
                    map.addMarker(new MarkerOptions()
                            .position(selectedLocation));
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLocation, 13));
                }
            });
        }
    }
    public void launchPlaceSearch(){


        // Only coordinates and name are requested, which are the two fields onActivityResult
        // reads.
        List<Place.Field> fields = Arrays.asList(Place.Field.LAT_LNG,Place.Field.NAME);

        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).build(this);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            // A cancelled or failed search returns a code other than RESULT_OK and changes
            // nothing.
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                selectedLocation = place.getLatLng();

                // The map is not cleared here, so a searched place is marked alongside any earlier
                // markers.
                map.addMarker(new MarkerOptions().position(selectedLocation).title(String.valueOf(place.getName())));
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLocation, 13));

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_traffic, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Search and up are handled here. Any other item goes to super.
        switch (item.getItemId()) {

            case R.id.action_search:

                launchPlaceSearch();

                return true;

            case android.R.id.home:

                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a denial the screen asks no more on resume, until the permission is granted in
        // the settings.
        if (permissionDenied && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Retries happen only while no marker has been placed and GPS was not found off.
        if(firstLocationPending && !gpsUnavailable){

            // A top loading bar with a progress indicator stays for 3000 ms while the lookup
            // starts.
            new Flashbar.Builder(Activity_Traffic.this)
                    .gravity(Flashbar.Gravity.TOP)
                    .title("\nLoading...")
                    .message("Getting traffic on your location")
                    .backgroundColorRes(R.color.colorPrimary)
                    .showProgress(Flashbar.ProgressPosition.RIGHT)
                    .duration(3000)
                    .showOverlay()
                    .overlayBlockable()
                    .build()
                    .show();

            // A new task is needed each time, because an AsyncTask can be executed only once.
            new LocationTask().execute();
        }
    }


}
