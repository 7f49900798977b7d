// Stand-in for the Google Play services Places library, which can't be had here: only the
// members this app calls. A place picked in the autocomplete field.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
