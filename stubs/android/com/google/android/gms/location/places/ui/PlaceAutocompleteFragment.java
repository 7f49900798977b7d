// Stand-in for the Google Play services Places library, which can't be had here: only the
// members this app calls. A search field (an EditText whose id is the app's
// place_autocomplete_search_input): a search action on the typed text either reads it as
// "latitude, longitude" or looks it up with the platform Geocoder (inside the bounds bias first,
// then anywhere), and the first place found goes to the listener; nothing found is an error.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {

    private EditText searchInput;
    private CharSequence pendingText;
    private AutocompleteFilter filter;
    private LatLngBounds boundsBias;
    private PlaceSelectionListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        searchInput = new EditText(context);
        int id = context.getResources().getIdentifier("place_autocomplete_search_input", "id", context.getPackageName());
        if (id != 0) {
            searchInput.setId(id);
        }
        searchInput.setSingleLine(true);
        searchInput.setHint(android.R.string.search_go);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (pendingText != null) {
            searchInput.setText(pendingText);
        }
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        root.addView(searchInput, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public void setFilter(AutocompleteFilter filter) {
        this.filter = filter;
    }

    public void setBoundsBias(LatLngBounds bounds) {
        this.boundsBias = bounds;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        pendingText = text;
        if (searchInput != null) {
            searchInput.setText(text);
        }
    }

    /** Looks the text up and tells the listener, on the main thread. */
    public void search(final String text) {
        final String query = text == null ? "" : text.trim();
        if (query.isEmpty()) {
            return;
        }
        final LatLng typed = parseLatLng(query);
        if (typed != null) {
            deliver(typed);
            return;
        }
        final Context context = getActivity() != null ? getActivity().getApplicationContext() : null;
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LatLng found = geocode(context, query);
                if (found != null) {
                    deliver(found);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + query));
                            }
                        }
                    });
                }
            }
        }, "PlaceSearch").start();
    }

    private void deliver(final LatLng latLng) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlaceSelected(new Place() {
                        @Override
                        public LatLng getLatLng() {
                            return latLng;
                        }
                    });
                }
            }
        });
    }

    private LatLng geocode(Context context, String query) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> addresses = null;
            if (boundsBias != null) {
                addresses = geocoder.getFromLocationName(query, 1,
                        boundsBias.southwest.latitude, boundsBias.southwest.longitude,
                        boundsBias.northeast.latitude, boundsBias.northeast.longitude);
            }
            if (addresses == null || addresses.isEmpty()) {
                addresses = geocoder.getFromLocationName(query, 1);
            }
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                return new LatLng(address.getLatitude(), address.getLongitude());
            }
        } catch (Exception e) {
            // No answer from the geocoder: nothing found.
        }
        return null;
    }

    private static LatLng parseLatLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                return null;
            }
            return new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
