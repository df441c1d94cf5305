// Stand-in for Google Play services' GoogleMap (its renderer needs Play services, see README).
// It keeps its markers, camera target and zoom, the traffic and my-location flags, and shows them
// in its view as text, a line a marker. A touch on the view reports the point under it to the click
// listener: the camera target sits at the view's centre, at 360/(256*2^zoom) degrees a pixel.
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean trafficEnabled, myLocationEnabled;
    private OnMapClickListener clickListener;

    GoogleMap(TextView view) {
        this.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is consumed, and any lift counts as a click, even one that ends a
                // drag. The library's map pans on drags and reports clicks only for taps.
                if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
                    return true;
                }
                // The same linear scale is used for both axes. Google Maps uses Web Mercator, so
                // latitudes here drift from its own away from the equator. At zoom 2 the scale is
                // 360/1024, about 0.35° a pixel.
                double degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
                clickListener.onMapClick(new LatLng(
                        target.latitude - (event.getY() - v.getHeight() / 2f) * degreesPerPixel,
                        target.longitude + (event.getX() - v.getWidth() / 2f) * degreesPerPixel));
                return true;
            }
        });
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once in this stub, without the animation the library runs.
        target = update.target;
        zoom = update.zoom;
        show();
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        show();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    private void show() {
        StringBuilder text = new StringBuilder("camera: " + target.latitude + "," + target.longitude + " zoom " + zoom);
        if (trafficEnabled) {
            text.append("\ntraffic on");
        }
        if (myLocationEnabled) {
            text.append("\nmy location on");
        }
        for (Marker marker : markers) {
            text.append("\nmarker: ").append(marker.getTitle()).append(" @ ")
                    .append(marker.getPosition().latitude).append(",").append(marker.getPosition().longitude);
        }
        view.setText(text);
    }
}
