// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.SpatialReference;

public class ReverseGeocodeParameters {

    private SpatialReference outputSpatialReference;

    public SpatialReference getOutputSpatialReference() {
        return outputSpatialReference;
    }

    public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
        this.outputSpatialReference = outputSpatialReference;
    }
}
