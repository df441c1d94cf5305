// Stand-in for the Google Places SDK's search screen (see README): the user types a place name,
// which android.location.Geocoder looks up; the first match goes back as RESULT_OK with its name
// and coordinates. An empty name, no match or a Geocoder error gives a toast and no place.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

public class AutocompleteActivity extends Activity {
    EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("Search a place");
        Button search = new Button(this);
        search.setText("Search");
        layout.addView(query);
        layout.addView(search);
        setContentView(layout);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = query.getText().toString().trim();
                if (name.isEmpty()) {
                    noPlace();
                    return;
                }
                new Geocoder(AutocompleteActivity.this).getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(final List<Address> addresses) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (addresses.isEmpty()) {
                                    noPlace();
                                    return;
                                }
                                Address address = addresses.get(0);
                                Intent data = new Intent()
                                        .putExtra(Autocomplete.EXTRA_NAME, address.getFeatureName() != null ? address.getFeatureName() : name)
                                        .putExtra(Autocomplete.EXTRA_LAT, address.getLatitude())
                                        .putExtra(Autocomplete.EXTRA_LON, address.getLongitude());
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                noPlace();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * A failed search closes the screen as cancelled. The library's screen stays open for another
     * query and reports failures with its own RESULT_ERROR code.
     */
    private void noPlace() {
        Toast.makeText(this, "No place found", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
