// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.loadable;

public enum LoadStatus {
    LOADED, LOADING, FAILED_TO_LOAD, NOT_LOADED
}
