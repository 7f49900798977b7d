// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.loadable;

public interface LoadStatusChangedListener {
    void loadStatusChanged(LoadStatusChangedEvent event);
}
