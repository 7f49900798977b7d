package com.belnovan.psbd.BackgroundLocationUpdate;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps in the default preferences whether location updates are being requested; Main listens to
 * this key.
 */
public class LocationRequestHelper {

    public static final String KEY_LOCATION_UPDATES_REQUESTED = "location-updates-requested";

    public static void setRequesting(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_LOCATION_UPDATES_REQUESTED, value)
                .apply();
    }

    public static boolean getRequesting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_LOCATION_UPDATES_REQUESTED, false);
    }
}
