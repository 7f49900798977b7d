// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. Where a map view looks: a centre point and a map scale (1:scale).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;

public class Viewpoint {

    private final Point center;
    private final double scale;

    public Viewpoint(Point center, double scale) {
        this.center = center;
        this.scale = scale;
    }

    public Geometry getTargetGeometry() {
        return center;
    }

    public double getTargetScale() {
        return scale;
    }
}
