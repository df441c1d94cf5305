// Stand-in for Google Play services' Street View (OnStreetViewPanoramaReadyCallback): see README.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
