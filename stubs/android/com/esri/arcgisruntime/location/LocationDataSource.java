// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;

public abstract class LocationDataSource {

    /** One fix: its position in WGS84 and its horizontal accuracy in metres. */
    public static class Location {
        private final Point position;
        private final double horizontalAccuracy;

        public Location(Point position, double horizontalAccuracy) {
            this.position = position;
            this.horizontalAccuracy = horizontalAccuracy;
        }

        public Point getPosition() {
            return position;
        }

        public double getHorizontalAccuracy() {
            return horizontalAccuracy;
        }
    }
}
