// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.Point;

public class GeocodeResult {

    private final String label;
    private final Point displayLocation;

    public GeocodeResult(String label, Point displayLocation) {
        this.label = label;
        this.displayLocation = displayLocation;
    }

    public String getLabel() {
        return label;
    }

    public Point getDisplayLocation() {
        return displayLocation;
    }
}
