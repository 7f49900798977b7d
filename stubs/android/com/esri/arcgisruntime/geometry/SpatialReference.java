// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A spatial reference named by its well-known id (4326 for WGS84 degrees, 3857 for Web Mercator metres).
package com.esri.arcgisruntime.geometry;

public class SpatialReference {

    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getWkid() {
        return wkid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpatialReference && ((SpatialReference) o).wkid == wkid;
    }

    @Override
    public int hashCode() {
        return wkid;
    }

    @Override
    public String toString() {
        return "SpatialReference[" + wkid + "]";
    }
}
