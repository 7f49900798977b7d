/*
 * clearData wipes cached lookup tables and the local folder and marks the user logged out, while
 * removeLocationUpdates stops fused location updates that arrive by broadcast. The interval
 * constants and createLocationRequest describe a balanced-power request for one fix a minute.
 */
package com.belnovan.psbd.Helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.belnovan.psbd.BackgroundLocationUpdate.LocationRequestHelper;
import com.belnovan.psbd.BackgroundLocationUpdate.LocationUpdatesBroadcastReceiver;
import com.belnovan.psbd.SharedPreference.Preferences;

public class LocationCustomHelper {
    /**
     * Intervals are in milliseconds: updates every 60 s, accepted as often as every 30 s, and
     * batched for up to 180 s, so up to three fixes may arrive in one delivery.
     */
    private static final long UPDATE_INTERVAL = 60000;
    private static final long FASTEST_UPDATE_INTERVAL = UPDATE_INTERVAL / 2;
    private static final long MAX_WAIT_TIME = UPDATE_INTERVAL * 3;
    private String TAG="TAG";
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Clears the classification, incident type and emirate tables, deletes the local folder and
     * records the logged-out state in Preferences, in that order.
     */
    public static void clearData(final Context context){
        DatabaseHelper databseObj = new DatabaseHelper(context);
        databseObj.ClearClassification();
        databseObj.ClearIncidentType();
        databseObj.ClearEmirates();
        UtilHelper.delPSBDFolder();
        Preferences ps =  new Preferences(context);
        ps.setLoggedOutState(true);
    }

    /**
     * Removal matches on an equal PendingIntent, so the receiver class, action string and request
     * code 0 must be the same as when updates were requested; FLAG_UPDATE_CURRENT reuses the
     * existing intent rather than creating a different one.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, LocationUpdatesBroadcastReceiver.class);
        intent.setAction("com.entermarkets.psbd.BackgroundLocationUpdate.action.PROCESS_UPDATES");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    // stops the background location updates
    public void removeLocationUpdates(Context context) {
        Log.i(TAG, "Removing location updates");
        // The requesting flag is cleared before the removal call, so the stored state reads as not
        // requesting even if the removal later fails.
        LocationRequestHelper.setRequesting(context, false);
        LocationServices.getFusedLocationProviderClient(context)
                .removeLocationUpdates(getPendingIntent(context));
    }


    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setMaxWaitTime(MAX_WAIT_TIME);
    }

    private void buildGoogleApiClient(Context context) {
        if (mGoogleApiClient != null) {
            return;
        }


    }

}
