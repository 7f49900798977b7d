// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.geometry;

public final class SpatialReferences {

    public static final int WGS84_WKID = 4326;
    public static final int WEB_MERCATOR_WKID = 3857;

    private SpatialReferences() {
    }

    public static SpatialReference getWgs84() {
        return SpatialReference.create(WGS84_WKID);
    }

    public static SpatialReference getWebMercator() {
        return SpatialReference.create(WEB_MERCATOR_WKID);
    }
}
