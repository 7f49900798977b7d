// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A point: x is the longitude (or easting), y the latitude (or northing).
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {

    private final double x;
    private final double y;

    public Point(double x, double y) {
        this(x, y, null);
    }

    public Point(double x, double y, SpatialReference spatialReference) {
        super(spatialReference);
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Point)) {
            return false;
        }
        Point other = (Point) o;
        SpatialReference sr = getSpatialReference();
        SpatialReference otherSr = other.getSpatialReference();
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0
                && (sr == null ? otherSr == null : sr.equals(otherSr));
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(x) * 31 + Double.doubleToLongBits(y);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "Point[x=" + x + ", y=" + y + ", sr=" + getSpatialReference() + "]";
    }
}
