package com.belnovan.psbd.Activities.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.belnovan.psbd.BackgroundLocationUpdate.LocationRequestHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

/**
 * Location helper of the dashboards (not an Activity). The owner names the receiver and the
 * action with setApiListner and then drives it with onResume/onPause/onDestroy. onResume asks for
 * the location permission through onPermissionRequired when it is missing; otherwise it requests
 * updates every 60 s (at most every 30 s, delivered in batches of up to 180 s) as broadcasts to
 * the receiver and reports the last known fix through locationLast. Google Play services are used
 * when the device has them; without them the platform LocationManager delivers the same
 * broadcasts.
 */
public abstract class BaseLocation {

    private static final String TAG = BaseLocation.class.getSimpleName();
    private static final long UPDATE_INTERVAL = 60000L;
    private static final long FASTEST_UPDATE_INTERVAL = 30000L;
    private static final long MAX_WAIT_TIME = 3 * UPDATE_INTERVAL;

    private final Context mContext;
    private Class<?> mReceiverClass;
    private String mAction;
    private GoogleApiClient mGoogleApiClient;
    private boolean mRequesting = false;

    public BaseLocation(Context context) {
        mContext = context;
    }

    /**
     * Names the broadcast receiver and the action the location updates are sent with.
     */
    public void setApiListner(Class<?> receiverClass, String action) {
        mReceiverClass = receiverClass;
        mAction = action;
    }

    protected abstract void locationLast(Location location);

    protected abstract void onConnectionSuspend(int cause);

    protected abstract void onConnectionFailed(ConnectionResult connectionResult);

    protected abstract void onPermissionRequired(ArrayList<String> requiredLocationPermissions);

    public void onResume() {
        ArrayList<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!missing.isEmpty()) {
            onPermissionRequired(missing);
            return;
        }
        if (hasPlayServices()) {
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(@Nullable Bundle bundle) {
                                requestUpdates();
                            }

                            @Override
                            public void onConnectionSuspended(int cause) {
                                onConnectionSuspend(cause);
                            }
                        })
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                                BaseLocation.this.onConnectionFailed(connectionResult);
                            }
                        })
                        .addApi(LocationServices.API)
                        .build();
            }
            if (mGoogleApiClient.isConnected()) {
                requestUpdates();
            } else {
                mGoogleApiClient.connect();
            }
        } else {
            requestPlatformUpdates();
        }
    }

    public void onPause() {
        removeUpdates();
    }

    public void onDestroy() {
        removeUpdates();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
    }

    //#################### Google Play services ####################
    private boolean hasPlayServices() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS;
        } catch (Exception ex) {
            Log.w(TAG, "Google Play services unavailable: " + ex.getMessage());
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        try {
            LocationRequest request = new LocationRequest();
            request.setInterval(UPDATE_INTERVAL);
            request.setFastestInterval(FASTEST_UPDATE_INTERVAL);
            request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            request.setMaxWaitTime(MAX_WAIT_TIME);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, getPendingIntent());
            mRequesting = true;
            LocationRequestHelper.setRequesting(mContext, true);
            Location last = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (last != null) {
                locationLast(last);
            }
        } catch (SecurityException ex) {
            Log.w(TAG, "Location permission missing: " + ex.getMessage());
        }
    }

    //#################### Platform location ####################
    @SuppressLint("MissingPermission")
    private void requestPlatformUpdates() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, FASTEST_UPDATE_INTERVAL, 0f, getPendingIntent());
                    mRequesting = true;
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
            LocationRequestHelper.setRequesting(mContext, mRequesting);
            if (last != null) {
                locationLast(last);
            }
        } catch (SecurityException ex) {
            Log.w(TAG, "Location permission missing: " + ex.getMessage());
        }
    }

    private void removeUpdates() {
        if (!mRequesting) {
            return;
        }
        mRequesting = false;
        LocationRequestHelper.setRequesting(mContext, false);
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, getPendingIntent());
            } else {
                LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                if (manager != null) {
                    manager.removeUpdates(getPendingIntent());
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, "Removing location updates failed: " + ex.getMessage());
        }
    }

    /**
     * The same action, request code and receiver every time, so removal matches the request.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(mContext, mReceiverClass);
        intent.setAction(mAction);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // The location service adds the fixes to the intent, so it must stay mutable.
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(mContext, 0, intent, flags);
    }
}
