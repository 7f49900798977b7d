// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.loadable;

public class LoadStatusChangedEvent {

    private final LoadStatus newLoadStatus;

    public LoadStatusChangedEvent(LoadStatus newLoadStatus) {
        this.newLoadStatus = newLoadStatus;
    }

    public LoadStatus getNewLoadStatus() {
        return newLoadStatus;
    }
}
