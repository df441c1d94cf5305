/*
 * Serves as the home screen: each tile starts one feature screen or task, and onCreate also starts
 * a banner ad load and a native ad load. Tiles that need location first call
 * requestLocationPermissions, which shows an explanation dialog and returns false until both
 * location permissions are granted. The route and share tiles then run an AsyncTask that reads a
 * fix through GpsTrackerService and passes the coordinates to a map or share intent. A launch
 * counter in the "ratePref" preferences, raised by recordAppOpen at the end of onCreate, works
 * with the "naverOpen" flag set by the rating callbacks; together they decide in onBackPressed
 * whether the rate dialog or the exit dialog appears. The native ad view rendered when that ad
 * loads is reused inside the exit dialog.
 */
package map.livestreetview;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andrognito.flashbar.Flashbar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import map.livestreetview.SpeedMeter.SpeedMeter_Activity;
import map.livestreetview.compass.MainActivity_compass;
import map.livestreetview.offlinemap.activities.MainActivity_OfflineMap;

/**
 * Home screen that opens each feature screen. It also takes the rate dialog's callbacks, through
 * NegativeReviewListener and ReviewListener, to decide whether that dialog may appear again.
 */
public class MainActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener {
    /**
     * Feature tiles, looked up in onCreate; each gets a click listener that starts one screen or
     * one location task.
     */
    RelativeLayout streetViewLayout, routeFinderLayout, myLocationLayout, nearByLayout, sevenWondersLayout;
    RelativeLayout famousPlacesLayout, favLocationLayout, shareLocationLayout, compassLayout, speedometerLayout;
    RelativeLayout usaFamousLayout, ausPlacesLayout, offlineMapLayout, trafficLayout;

    public static LatLng currentLatLng;
    LinearLayout bannerContainer;
    RelativeLayout nativeAdContainer;
    /**
     * Replaced by a new GpsTrackerService each time OpenMapTask or ShareLocationTask runs; the
     * tasks' UI-thread prompt reads it back from this field.
     */
    GpsTrackerService locationHelper;

    /**
     * Set only when the native ad finishes loading; showExitDialog adds it to its container only
     * after checking that nativeAd reports a loaded ad.
     */
    View nativeAdView;
    /**
     * Set by recordAppOpen at the end of onCreate and reused by onBackPressed and both review
     * callbacks; if onBackPressed runs while they are unset, its catch block simply finishes the
     * activity.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Launches counted since the stored counter was last reset. For example, once the second
     * launch is recorded it reads 2, and the next back press offers the rate dialog unless
     * "naverOpen" is set.
     */
    long openCount;
    /**
     * Rebuilt on every requestLocationPermissions call and read later by that dialog's OK button,
     * so it holds the permissions missing at the latest check.
     */
    ArrayList<String> pendingPermissions;

    private AdView bannerAd;
    private NativeAd nativeAd;


    /**
     * Opens a chooser over apps that handle a mailto: URI, with a fixed subject; the Contact Us
     * menu item reaches it.
     */
    private void sendFeedbackEmail() {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                .fromParts("mailto", "support@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Live Street View");
        startActivity(Intent.createChooser(emailIntent, "Send email"));
    }

    /**
     * Reads the stored "open" count, adds one, and writes it back; for example, a stored 3 becomes
     * 4 and openCount holds 4. It also creates prefs and prefsEditor, which the other rating
     * methods reuse.
     */
    private void recordAppOpen() {
        prefs = getApplicationContext().getSharedPreferences(
                "ratePref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        openCount = prefs.getLong("open", 0) + 1;
        prefsEditor.putLong("open", openCount);
        // apply writes in the background; onBackPressed compares the in-memory openCount, so it
        // does not depend on when the write finishes.
        prefsEditor.apply();
    }
        private boolean rateDialogShown=false;
    /**
     * Rate-dialog callback; the stars value is not read. commit stores "naverOpen" synchronously,
     * so the rate dialog is suppressed from now on even if the user declines to give feedback.
     */
    @Override
    public void onNegativeReview(int stars) {
        prefsEditor.putBoolean("naverOpen", true);
        prefsEditor.commit();
        // Not cancelable, so the user has to answer Yes or No.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Feedback")
                .setMessage("Would you like to give us some feedback?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The intent is bound to a single mail app by package; if that app cannot
                        // resolve it, the user gets only a toast and no other mail app is offered.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("plain/text");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        emailIntent.setPackage("com.google.android.gm");
                        if (emailIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(emailIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Gmail App is not installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Uses the same 4 as the threshold passed in showRateDialog. Ratings of 4 or more set the same
     * "naverOpen" flag as onNegativeReview, so the rate dialog is not offered again.
     */
    @Override
    public void onReview(int stars) {
        if (stars >= 4) {
            prefsEditor.putBoolean("naverOpen", true);
            prefsEditor.commit();
            Toast.makeText(this, "Please rate us on play store. Thanks for your love & support.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the exit dialog when rating is settled or fewer than 2 launches are counted; otherwise
     * it resets the counter and shows the rate dialog. Example: openCount 1 leads to the exit
     * dialog, while openCount 5 with no flag resets to 0 and shows the rate dialog. Any exception,
     * such as prefs still being null, closes the activity at once.
     */
    @Override
    public void onBackPressed() {
        try {
            if (prefs.getBoolean("naverOpen", false) || openCount<2 ) {
                showExitDialog();
            } else {
                // Resetting both the field and the stored value means the rate dialog comes back
                // only after two more launches: the next launch stores 1, which stays below 2, and
                // the one after stores 2.
                openCount = 0L;
                prefsEditor.putLong("open", 0);
                prefsEditor.apply();
                showRateDialog();
            }

        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Builds a non-cancelable dialog from native_exit. Cancel closes only the dialog, and Exit
     * finishes the activity.
     */
    private void showExitDialog() {
        final Dialog exitDialog = new Dialog(MainActivity.this);
        exitDialog.setContentView(R.layout.native_exit);
        exitDialog.setCancelable(false);
        Button cancel = (Button) exitDialog.findViewById(R.id.btCancel);
        Button exit = (Button) exitDialog.findViewById(R.id.btExit);

        // The field is pointed at this dialog's container so that the Cancel handler clears the
        // right one.
        nativeAdContainer = (RelativeLayout) exitDialog.findViewById(R.id.native_ad_container);
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            // Clears the container before adding, so the ad view appears only once.
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeAdView);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detaching the ad view lets a later exit dialog add the same view again, because
                // a view can have only one parent at a time.
                nativeAdContainer.removeAllViews();
                exitDialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * Sets a threshold of 4 and registers this activity as both the negative-review listener and
     * the review listener, so onNegativeReview and onReview receive the result.
     */
    private void showRateDialog() {
        new RateDialogBuilder(MainActivity.this, "support@mail.example")
                .setMessage("How would you rate this app? Touch on star to rate.")
                .setTitle("Rate App")
                .setCancelable(false)
                .setColor(Color.BLUE)
                .setThreshold(4)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(0);
    }


    /**
     * Starts both ad loads, wires every tile, and records this launch last with recordAppOpen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bannerAd = new AdView(getApplicationContext(), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAd);
        // The banner container is made visible only when an ad loads; load errors are ignored, so
        // the container keeps whatever visibility the layout gives it.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAd.loadAd();

        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        // The ad is rendered once it loads, and the view is kept in nativeAdView for the exit
        // dialog; on error nativeAdView stays null, and showExitDialog checks isAdLoaded before
        // using it.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdView = NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();

        streetViewLayout = findViewById(R.id.ll_StreetView);
        routeFinderLayout = (RelativeLayout) findViewById(R.id.ll_RouteFinder);
        myLocationLayout = findViewById(R.id.ll_MyLocation);
        nearByLayout = findViewById(R.id.ll_NearBy);
        sevenWondersLayout = findViewById(R.id.ll_SevenWonders);
        famousPlacesLayout = findViewById(R.id.ll_FamousPlaces);
        favLocationLayout = findViewById(R.id.ll_FavLocation);
        shareLocationLayout = findViewById(R.id.ll_ShareLocation);
        compassLayout = findViewById(R.id.ll_Compass);
        speedometerLayout = findViewById(R.id.ll_Speedometer);
        usaFamousLayout = findViewById(R.id.ll_USAFamous);
        ausPlacesLayout = findViewById(R.id.ll_AUSPlaces);
        offlineMapLayout = findViewById(R.id.ll_OfflineMap);
        trafficLayout = findViewById(R.id.ll_Traffic);

        streetViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Act_HomeMap.class));
            }
        });

        routeFinderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When permission is missing, requestLocationPermissions shows its own dialog
                    // and nothing else happens, so the user taps again after granting. Otherwise a
                    // 3-second progress banner covers the screen while OpenMapTask looks up the
                    // location.
                    if (requestLocationPermissions()){
                        final Flashbar flashbar = new Flashbar.Builder(MainActivity.this)
                                .gravity(Flashbar.Gravity.TOP)
                                .title("Loading...")
                                .message("Please wait a moment")
                                .backgroundColorRes(R.color.colorPrimary)
                                .showProgress(Flashbar.ProgressPosition.RIGHT)
                                .duration(3000)
                                .showOverlay()
                                .overlayBlockable()
                                .build();
                        flashbar.show();
                        new OpenMapTask().execute();
                    }
                } catch (Exception ignored) {
                }
            }
        });

        myLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen only when both location permissions are already granted.
                if (requestLocationPermissions())
                startActivity(new Intent(getApplicationContext(), Act_MyLocation.class));
            }
        });
        nearByLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Act_NearBy.class));
            }
        });
        offlineMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity_OfflineMap.class));
            }
        });
        trafficLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Activity_Traffic.class));
            }
        });
        sevenWondersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Act_worlds_wonder.class));
            }
        });
        famousPlacesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Act_Famous_Places.class));
            }
        });
        favLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestLocationPermissions()){
                startActivity(new Intent(getApplicationContext(), Act_FavoritePlace.class));}
            }
        });
        shareLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestLocationPermissions()) {
                // The task starts before the banner is built. The banner's fixed 3-second duration
                // does not depend on when the share sheet appears.
                new ShareLocationTask().execute();
                final Flashbar flashbar = new Flashbar.Builder(MainActivity.this)
                        .gravity(Flashbar.Gravity.BOTTOM)
                        .title("Getting Location...")
                        .message("Please wait a moment")
                        .backgroundColorRes(R.color.colorPrimary)
                        .showProgress(Flashbar.ProgressPosition.RIGHT)
                        .duration(3000)
                        .showOverlay()
                        .overlayBlockable()
                        .build();
                flashbar.show();
            }}

        });
        compassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity_compass.class));
            }
        });
        speedometerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestLocationPermissions())
                startActivity(new Intent(getApplicationContext(), SpeedMeter_Activity.class));
            }
        });
        usaFamousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Act_USA_Places.class));
            }
        });
        ausPlacesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Act_AUS_Places.class));
            }
        });


        // Runs after all views are set up; prefs and prefsEditor become usable from here on.
        recordAppOpen();

    }

    /**
     * Gets a GPS fix off the main thread and opens a directions view that starts at it. latitude
     * and longitude stay at 0.0 if the GPS is off or an exception occurs, and onPostExecute treats
     * that as no fix.
     */
    private class OpenMapTask extends AsyncTask<Void, Void, Void> {
        double latitude, longitude;
        boolean locationFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                locationHelper = new GpsTrackerService(MainActivity.this);
                if (locationHelper.isGpsActive()) {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                } else {
                    // The GPS prompt has to run on the UI thread. locationFailed is set there so
                    // onPostExecute skips its "Location not getting" toast, since the prompt
                    // already tells the user.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            locationFailed = true;
                            locationHelper.showEnableGpsPrompt();
                        }
                    });
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // A zero in either coordinate counts as no fix, so a reading such as latitude 0.0
                // with longitude 12.5 also goes to the else branch.
                if (latitude != 0.0 && longitude != 0.0) {
                    // The URL puts the fix in saddr, labelled "(Your Location)", and leaves daddr
                    // empty. The intent is pinned first to a specific maps activity; if nothing
                    // resolves it, an unpinned ACTION_VIEW of the same URL lets any handler open
                    // it.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "(Your Location)&daddr="));
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "(Your Location)&daddr="));
                    }
                    startActivity(intent);
                } else {
                    if (!locationFailed)
                        Toast.makeText(getApplicationContext(), "Location not getting", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e2) {
                Toast.makeText(getApplicationContext(), "Location not getting", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses the same location lookup and zero check as OpenMapTask, but sends the result to a
     * plain-text share intent.
     */
    private class ShareLocationTask extends AsyncTask<Void, Void, Void> {
        double latitude, longitude;
        boolean locationFailed = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                locationHelper = new GpsTrackerService(MainActivity.this);
                if (locationHelper.isGpsActive()) {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            locationFailed = true;
                            locationHelper.showEnableGpsPrompt();
                        }
                    });
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (latitude != 0.0 && longitude != 0.0) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    // For a fix of 48.85, 2.35 the shared text ends in q=loc:48.85,2.35.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "My Location: http://maps.google.com/maps?q=loc:" + latitude + "," + longitude);
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                } else {
                    if (!locationFailed)
                        Toast.makeText(getApplicationContext(), "Location not getting", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e2) {
                Toast.makeText(getApplicationContext(), "Location not getting", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Releases both ad objects before the superclass teardown runs.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Privacy Policy opens its own screen and Contact Us opens the mail chooser; other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_policy) {
            Intent intent = new Intent(MainActivity.this, ActivityPrivacyPolicy.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_Contact_Us) {
            sendFeedbackEmail();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true only when both fine and coarse location are already granted. Otherwise it shows
     * a non-cancelable explanation dialog, whose OK button requests just the missing permissions
     * with code 84. It returns false straight away, so callers never wait for the user's answer.
     */
    private boolean requestLocationPermissions() {
        pendingPermissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (pendingPermissions != null && pendingPermissions.size()>0) {
            String message = "App would like to use your location for this. Press OK and allow permission.";
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setTitle("Location permission required");
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Converted when OK is clicked, from the list this call just built.
                    String[] permissions = pendingPermissions.toArray(new String[]{});
                    ActivityCompat.requestPermissions(MainActivity.this,
                            permissions,
                            84);
                }
            });

            dialogBuilder.setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialogBuilt = dialogBuilder.create();
            dialogBuilt.show();
            return false;
        }
        return true;
    }

    /**
     * Only results for code 84 are examined. Nothing here starts the feature that asked for
     * permission, so after granting, the user taps its tile again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 84) {
            if (grantResults.length > 0) {
                // stops at the first denied permission whose rationale should be shown
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i])) {
                            break;
                        }
                        ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i]);
                    }
                }
            }
        }
    }
}
