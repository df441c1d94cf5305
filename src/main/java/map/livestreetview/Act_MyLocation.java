/*
 * Shows the device's position on a Google map with a marker and fills a text view with the
 * matching street address. On each resume a loading notice appears and PermissionCheckTask calls
 * requestLocationPermissions off the main thread. With both location permissions held it goes to
 * showCurrentLocation; otherwise it prompts, and onRequestPermissionsResult carries the flow on.
 * showCurrentLocation checks the network, then GPS, then the fix, and posts a map callback that
 * drops the marker and starts AddressLookupTask, which reads the shared latLng field. Every dialog
 * and map step goes through runOnUiThread because the flow usually runs on an AsyncTask thread.
 */
package map.livestreetview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andrognito.flashbar.Flashbar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Screen that shows the device's current position on a map with a marker and fills a text view
 * with the reverse-geocoded address. Permission checks and the location lookup start again on
 * every resume, except after a denial while the permission is still missing.
 */
public class Act_MyLocation extends AppCompatActivity implements OnMapReadyCallback {

    LinearLayout noViewLayout, streetViewLayout;
    /**
     * Replaced with a new GpsTrackerService on each showCurrentLocation call; the marker callback
     * reads getCity from whichever instance is current when the map answers.
     */
    GpsTrackerService gpsTracker;


    /**
     * Written in showCurrentLocation before AddressLookupTask is started and read by that task, so
     * the task geocodes the fix taken just before it.
     */
    public LatLng latLng;

    /**
     * Set by the activity's own onMapReady; the marker code does not use it and works on the map
     * handed to its own callback.
     */
    private GoogleMap googleMap;

    SupportMapFragment mapFragment;

    TextView addressView;

    /**
     * Rebuilt on each requestLocationPermissions call and read later by the posted runnable, so it
     * holds what was missing at the time of that call.
     */
    ArrayList<String> missingPermissions;


    /**
     * Checks fine and coarse location separately and asks only for those not granted, so a device
     * that already holds coarse is asked only for fine. With nothing missing it goes straight to
     * showCurrentLocation. It is reached from PermissionCheckTask's background thread and from the
     * "Give Permission" button.
     */
    private void requestLocationPermissions() {
        missingPermissions = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            missingPermissions.add(ACCESS_FINE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            missingPermissions.add(ACCESS_COARSE_LOCATION);
        }


        if (missingPermissions != null && missingPermissions.size() > 0) {
            // The request is posted to the UI thread because this method normally runs inside
            // PermissionCheckTask.doInBackground.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String[] permissions = missingPermissions.toArray(new String[]{});
                    // Request code 83 has to match the code tested in onRequestPermissionsResult,
                    // or the answer is ignored.
                    ActivityCompat.requestPermissions(Act_MyLocation.this, permissions, 83);

                }
            });
        } else if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED) {
            showCurrentLocation();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Act_MyLocation.this);
            AlertDialog alertDialog = builder.setMessage("")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).create();

            alertDialog.show();
        }
    }


    boolean gpsDialogShown = false;

    /**
     * Set when the last permission request was denied, so that a resume does not ask again.
     */
    boolean permissionDenied = false;

    /**
     * Checks the network, then GPS, then whether the tracker has a fix. Each failed check leaves
     * one runnable that the final runOnUiThread posts; only the success path posts its own work
     * and returns early. Any exception is logged and swallowed, which leaves the screen without a
     * marker or an address.
     */
    private void showCurrentLocation() {
        try {
            Runnable runnable = null;
            if (isNetworkAvailable()) {

                // A fresh tracker is built each time, so a resume after GPS is turned on in the
                // settings sees the new state.
                gpsTracker = new GpsTrackerService(Act_MyLocation.this);

                if (gpsTracker.isGpsActive()) {
                    if (gpsTracker.location != null) {
                        latLng = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());

                        // Copied to a final local so the anonymous callbacks can capture it; a
                        // later write to latLng does not move this marker.
                        final LatLng position = latLng;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fix can come before the map is ready, so the marker waits
                                // for the map.
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        // The marker title comes from the tracker's getCity,
                                        // separately from the Geocoder address shown in
                                        // addressView.
                                        googleMap.addMarker(new MarkerOptions().position(position).title(gpsTracker.getCity()));
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16));

                                        // Started only after the marker is placed, by which point
                                        // latLng has been set on this path.
                                        new AddressLookupTask().execute();
                                    }
                                });
                            }
                        });

                        Log.e("LOCation from map gps", gpsTracker.getLatitude() + "," + gpsTracker.getLongitude());
                        // Returning skips the shared runOnUiThread at the end, which serves the
                        // branches that assign runnable.
                        return;
                    } else {
                        // With no fix yet, both branches queue runnables with empty bodies, so the
                        // screen stays as it is until a later resume tries again.
                        if (gpsTracker.geocodeFailed) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                }
                            };

                        } else {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                }
                            };
                        }
                    }
                } else {
                    // no gps connection
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Act_MyLocation.this);
                            alertDialogBuilder.setTitle("Use Location?");
                            alertDialogBuilder
                                    .setMessage("Please enable GPS for get your location")
                                    .setPositiveButton("Enable GPS", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // Opens the system location settings; coming back
                                            // fires onResume, which runs the whole check again.
                                            Intent gpsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(gpsIntent);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            alertDialogBuilder.show();
                            gpsDialogShown = true;
                        }
                    };
                }

            } else {

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Act_MyLocation.this);
                        alertDialogBuilder.setTitle("No Internet");
                        // The network is checked before GPS, so an offline device gets this dialog
                        // even with GPS on.
                        alertDialogBuilder
                                .setMessage(UserMessages.getNoInternetMessage())
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        alertDialogBuilder.show();
                    }
                };
            }

            // Posting keeps every dialog on the UI thread, since this method is usually reached
            // from the background task.
            runOnUiThread(runnable);
        } catch (Exception ex) {
            Log.e("", "" + ex.toString());
        }

    }

    /**
     * Used when a denied permission may still be asked for again. "Give Permission" repeats the
     * request, and "No" leaves the screen without a location.
     */
    public void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.setMessage(UserMessages.getStoragePermissionMessage())
                .setCancelable(false)
                .setPositiveButton("Give Permission", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestLocationPermissions();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Only wifi and mobile count. A null NetworkInfo for a type is treated as not connected, so
     * any other kind of connection reports false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiNetwork != null && wifiNetwork.isConnected()) || (mobileNetwork != null && mobileNetwork.isConnected())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_location);

        setTitle("My Location");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noViewLayout = (LinearLayout) findViewById(R.id.li_noview);
        streetViewLayout = (LinearLayout) findViewById(R.id.li_streetview);

        addressView = (TextView) findViewById(R.id.addr);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Registers this activity's onMapReady; the layout must hold the map fragment under
        // R.id.map.
        mapFragment.getMapAsync(this);

    }


    @SuppressLint("ResourceType")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Returns only when both permissions are missing, so the location layer is turned on if
        // either fine or coarse is held.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            return;
        }

        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        // The built-in location button is hidden; the camera is moved by the marker code in
        // showCurrentLocation instead.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // The up arrow closes the screen, and the event is still passed to super.
        if (mi.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(mi);
    }

    /**
     * Example: for results [denied, granted] where the system would show a rationale for the
     * first, shouldShowRequest becomes true, the loop stops and showPermissionDialog offers to ask
     * again. If that denial came with no rationale ("don't ask again"), allGranted turns false and
     * the loop goes on, and each such entry gets its own OK dialog, so two refused permissions
     * give two dialogs. An empty grantResults changes nothing, not even permissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 83) {

            if (grantResults.length > 0) {
                boolean allGranted = true;
                boolean shouldShowRequest = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(Act_MyLocation.this, permissions[i])) {
                        shouldShowRequest = true;
                        allGranted = false;
                        break;
                    } else if (grantResults[i] != PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(Act_MyLocation.this, permissions[i])) {
                        allGranted = false;
                    }

                }
                // This flag makes onResume skip the whole flow until fine location is granted
                // outside the app.
                permissionDenied = !allGranted;

                if (allGranted) {
                    // On this path showCurrentLocation runs on the UI thread, unlike the path
                    // through PermissionCheckTask.
                    showCurrentLocation();
                }

                if (shouldShowRequest) {
                    showPermissionDialog();
                } else {
                    for (int j = 0; j < grantResults.length; j++) {
                        if (grantResults[j] != PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[j])) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Act_MyLocation.this);
                            AlertDialog alertDialog = builder.setMessage(UserMessages.getCameraPermissionMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            alertDialog.show();
                        }
                    }
                }

            }
        }
    }

    /**
     * The notice lasts 3000 ms behind a blocking overlay, on a timer, whether or not the lookup
     * has finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        // After a denial the screen asks no more on resume, until the permission is granted in
        // the settings.
        if (permissionDenied && ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            return;
        }
        new Flashbar.Builder(this)
                .gravity(Flashbar.Gravity.TOP)
                .title("\nLoading...")
                .message("Please wait a moment")
                .backgroundColorRes(R.color.colorPrimary)
                .showProgress(Flashbar.ProgressPosition.RIGHT)
                .duration(3000)
                .showOverlay()
                .overlayBlockable()
                .build().show();

        // Runs on every resume, including the return from the settings screen and from a
        // permission prompt that granted.
        new PermissionCheckTask().execute();

    }

    /**
     * Moves requestLocationPermissions, and through it showCurrentLocation with its
     * GpsTrackerService setup, off the main thread; the UI steps inside them are posted back with
     * runOnUiThread.
     */
    private class PermissionCheckTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            requestLocationPermissions();
            return null;
        }

    }

    /**
     * Geocodes latLng in doInBackground and writes the result in onPostExecute, which AsyncTask
     * runs on the UI thread; that is why the view is touched only there. Each instance is executed
     * once, so address starts empty for every lookup.
     */
    class AddressLookupTask extends AsyncTask<Void, Void, Void> {


        String address = "";

        @Override
        protected Void doInBackground(Void... params) {

            Geocoder geocoder = new Geocoder(Act_MyLocation.this, Locale.getDefault());

            try {
                // Asks for a single result, and that first address supplies every part of the
                // text.
                List<Address> listAddresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

                // Only if Geocoder has found an address.
                if (null != listAddresses && listAddresses.size() > 0) {
                    String ad = listAddresses.get(0).getAddressLine(0);
                    String city = listAddresses.get(0).getLocality();
                    String state = listAddresses.get(0).getAdminArea();
                    String country = listAddresses.get(0).getCountryName();
                    String postalCode = listAddresses.get(0).getPostalCode();
                    // Missing parts are skipped along with their separators. Example: address line
                    // "A", city "B", no state, country "C" and postal code "D" give "A, B, C D"; a
                    // city alone gives "B, " with the trailing comma kept.
                    if (ad != null)
                        address = address + ad + ", ";
                    if (city != null)
                        address = address + city + ", ";
                    if (state != null)
                        address = address + state + ", ";
                    if (country != null)
                        address = address + country + " ";
                    if (postalCode != null)
                        address = address + postalCode;


                }
            } catch (IOException e) {
                // On an IOException, as when the geocoding service cannot be reached, address
                // stays empty and the view is set to an empty string.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateAddressView(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void updateAddressView(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only GONE is switched to VISIBLE; a view set INVISIBLE would stay hidden.
            if (addressView.getVisibility() == View.GONE) {
                addressView.setVisibility(View.VISIBLE);
            }
            // Replaces any earlier text, since each lookup builds its string from empty.
            addressView.setText(address);

        }
    }
}
