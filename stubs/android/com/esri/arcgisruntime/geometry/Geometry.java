// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A shape in a spatial reference.
package com.esri.arcgisruntime.geometry;

public abstract class Geometry {

    private final SpatialReference spatialReference;

    protected Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }
}
