package com.belnovan.psbd.BackgroundLocationUpdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.background.ReverseGeocodeTimerSingleton;
import com.google.android.gms.location.LocationResult;

import java.util.List;

/**
 * Receives the location updates requested by the dashboards (Activities.location.BaseLocation).
 * The newest fix feeds the reverse geocoder that the location upload of the background service
 * waits for, and is kept in the preferences, where Home and the report screens read it.
 */
public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_PROCESS_UPDATES =
            "com.entermarkets.psbd.BackgroundLocationUpdate.action.PROCESS_UPDATES";
    public static final String KEY_LOCATION_UPDATES_RESULT = "location-update-result";
    private static final String TAG = "LUBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_PROCESS_UPDATES.equals(intent.getAction())) {
            return;
        }
        Location location = null;
        // Google Play services deliver a LocationResult; the platform LocationManager one Location.
        LocationResult result = LocationResult.hasResult(intent) ? LocationResult.extractResult(intent) : null;
        if (result != null) {
            List<Location> locations = result.getLocations();
            if (locations != null && !locations.isEmpty()) {
                location = locations.get(locations.size() - 1);
            }
        } else if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
            location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        }
        if (location == null) {
            return;
        }
        Log.i(TAG, "location " + location.getLatitude() + "," + location.getLongitude());

        ReverseGeocodeTimerSingleton.getInstance().setLatLng(location.getLatitude(), location.getLongitude());

        PsbdPrefs prefs = new PsbdPrefs(context);
        prefs.setLatitude(String.valueOf(location.getLatitude()));
        prefs.setLongitude(String.valueOf(location.getLongitude()));

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(KEY_LOCATION_UPDATES_RESULT, location.getLatitude() + "," + location.getLongitude())
                .apply();
    }
}
