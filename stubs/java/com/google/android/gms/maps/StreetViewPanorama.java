// Stand-in for Google Play services' StreetViewPanorama (its renderer needs Play services, see
// README): its view shows the position it was given.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
    private final TextView view;

    StreetViewPanorama(TextView view) {
        this.view = view;
    }

    public void setPosition(LatLng position) {
        view.setText("Street View at " + position.latitude + "," + position.longitude);
    }

    /**
     * In this stub radius is only shown. The library uses it to look for the nearest panorama
     * within that many metres.
     */
    public void setPosition(LatLng position, int radius) {
        view.setText("Street View at " + position.latitude + "," + position.longitude + " within " + radius + " m");
    }
}
