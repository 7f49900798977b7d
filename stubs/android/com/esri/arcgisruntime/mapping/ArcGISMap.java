// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A map of one basemap type with its initial centre (latitude, longitude) and level of
// detail; there are no tiles to fetch, so loading ends as soon as it starts.
package com.esri.arcgisruntime.mapping;

import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ArcGISMap {

    private final Basemap.Type basemapType;
    private final double latitude;
    private final double longitude;
    private final int levelOfDetail;
    private LoadStatus loadStatus = LoadStatus.NOT_LOADED;
    private final List<LoadStatusChangedListener> listeners = new ArrayList<>();

    public ArcGISMap(Basemap.Type basemapType, double latitude, double longitude, int levelOfDetail) {
        this.basemapType = basemapType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.levelOfDetail = levelOfDetail;
    }

    public Basemap.Type getBasemapType() {
        return basemapType;
    }

    public double getInitialLatitude() {
        return latitude;
    }

    public double getInitialLongitude() {
        return longitude;
    }

    public int getInitialLevelOfDetail() {
        return levelOfDetail;
    }

    public LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        listeners.add(listener);
    }

    public void loadAsync() {
        if (loadStatus != LoadStatus.NOT_LOADED) {
            return;
        }
        setStatus(LoadStatus.LOADING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setStatus(LoadStatus.LOADED);
            }
        });
    }

    private void setStatus(LoadStatus status) {
        loadStatus = status;
        LoadStatusChangedEvent event = new LoadStatusChangedEvent(status);
        for (LoadStatusChangedListener listener : new ArrayList<>(listeners)) {
            listener.loadStatusChanged(event);
        }
    }
}
