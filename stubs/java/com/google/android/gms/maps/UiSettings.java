// Stand-in for Google Play services' maps (UiSettings): the stand-in map draws no controls, so
// these settings change nothing on it, see README.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
