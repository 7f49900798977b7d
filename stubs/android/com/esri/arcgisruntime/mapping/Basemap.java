// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.mapping;

public class Basemap {

    public enum Type {
        TOPOGRAPHIC_VECTOR
    }
}
