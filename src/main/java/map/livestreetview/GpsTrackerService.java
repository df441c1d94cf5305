/*
 * Wraps LocationManager for one-off reads: the constructor takes the last known fix once, and the
 * getters, getCity and the callers' null checks all work from that stored location. isGpsActive
 * and showEnableGpsPrompt deal with the providers' settings instead, so a caller can check first
 * and offer the settings screen when location is off. A new instance is needed to see a newer fix.
 */
package map.livestreetview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device's last known fix. The tasks build it off the UI thread, so it requests no
 * updates: location is the GPS provider's last fix, else the network provider's, else null.
 * Nothing starts it as an Android Service.
 */
public class GpsTrackerService {

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Set once in the constructor; public so callers can test it for null before using the
     * coordinates.
     */
    public Location location;
    /**
     * Only getCity sets it, and nothing clears it again.
     */
    public boolean geocodeFailed = false;

    public GpsTrackerService(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first; network only when GPS has no stored fix.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
    }

    public boolean isGpsActive() {
        // True when either provider is on, so a device with only network location counts as
        // active.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 0.0 without a fix, which the callers take as no fix.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    /**
     * The fix's locality from Geocoder, or "" when there is none. A Geocoder failure also sets
     * geocodeFailed.
     */
    public String getCity() {
        if (location == null) {
            return "";
        }
        try {
            // Asks for at most one address; that address's locality is the answer.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // An empty list or an address without a locality also gives "", but leaves
            // geocodeFailed false.
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException | IllegalArgumentException e) {
            geocodeFailed = true;
        }
        return "";
    }

    /**
     * Must run on the UI thread: a dialog that offers the location settings.
     */
    public void showEnableGpsPrompt() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings; checking again afterwards is left to
                        // the caller, as SpeedMeter_Activity does in onResume.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; no setting changes.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
