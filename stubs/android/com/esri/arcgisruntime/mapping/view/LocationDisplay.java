// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. Shows the device position on a map view: once started it takes fixes from the platform
// LocationManager (GPS and network providers, on the main looper) and hands each one, in WGS84,
// to the listeners.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.List;

public class LocationDisplay {

    public interface LocationChangedListener {
        void onLocationChanged(LocationChangedEvent locationChangedEvent);
    }

    public static class LocationChangedEvent {
        private final LocationDataSource.Location location;

        public LocationChangedEvent(LocationDataSource.Location location) {
            this.location = location;
        }

        public LocationDataSource.Location getLocation() {
            return location;
        }
    }

    private static final long MIN_TIME_MS = 1000;

    private final MapView mapView;
    private final List<LocationChangedListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;
    private LocationDataSource.Location location;
    private Symbol defaultSymbol;
    private Symbol acquiringSymbol;
    private Symbol courseSymbol;
    private Symbol headingSymbol;
    private boolean showLocation = true;
    private boolean showAccuracy = true;
    private boolean showPingAnimation = true;
    private float opacity = 1f;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    LocationDisplay(MapView mapView) {
        this.mapView = mapView;
    }

    public void addLocationChangedListener(LocationChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationChangedListener(LocationChangedListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void startAsync() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.getProvider(provider) == null) {
                    continue;
                }
                manager.requestLocationUpdates(provider, MIN_TIME_MS, 0f, platformListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: no fixes from it.
            }
        }
        if (newest != null) {
            final Location first = newest;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(first);
                    }
                }
            });
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                manager.removeUpdates(platformListener);
            } catch (SecurityException e) {
                // Nothing was registered.
            }
        }
        mapView.postInvalidate();
    }

    private void deliver(Location fix) {
        location = new LocationDataSource.Location(
                new Point(fix.getLongitude(), fix.getLatitude(), SpatialReferences.getWgs84()),
                fix.hasAccuracy() ? fix.getAccuracy() : Double.NaN);
        mapView.postInvalidate();
        LocationChangedEvent event = new LocationChangedEvent(location);
        for (LocationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(event);
        }
    }

    /** The last fix, or null before the first one. */
    public LocationDataSource.Location getLocation() {
        return location;
    }

    public void setDefaultSymbol(Symbol symbol) {
        defaultSymbol = symbol;
        mapView.postInvalidate();
    }

    public void setAcquiringSymbol(Symbol symbol) {
        acquiringSymbol = symbol;
    }

    public void setCourseSymbol(Symbol symbol) {
        courseSymbol = symbol;
    }

    public void setHeadingSymbol(Symbol symbol) {
        headingSymbol = symbol;
    }

    public void setShowLocation(boolean show) {
        showLocation = show;
        mapView.postInvalidate();
    }

    public void setShowAccuracy(boolean show) {
        showAccuracy = show;
        mapView.postInvalidate();
    }

    public void setShowPingAnimation(boolean show) {
        showPingAnimation = show;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        mapView.postInvalidate();
    }

    Symbol getDefaultSymbol() {
        return defaultSymbol;
    }

    boolean isShowLocation() {
        return showLocation;
    }

    boolean isShowAccuracy() {
        return showAccuracy;
    }

    float getOpacity() {
        return opacity;
    }
}
