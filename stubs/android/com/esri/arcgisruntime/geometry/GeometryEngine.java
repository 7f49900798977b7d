// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. Projects points between WGS84 degrees and Web Mercator metres; a point without a spatial
// reference is taken to be in the target's already.
package com.esri.arcgisruntime.geometry;

public final class GeometryEngine {

    private static final double EARTH_HALF_CIRCUMFERENCE = 20037508.342789244;

    private GeometryEngine() {
    }

    public static Geometry project(Geometry geometry, SpatialReference target) {
        if (!(geometry instanceof Point) || target == null) {
            return geometry;
        }
        Point point = (Point) geometry;
        SpatialReference source = point.getSpatialReference();
        if (source == null || source.getWkid() == target.getWkid()) {
            return new Point(point.getX(), point.getY(), target);
        }
        double lon;
        double lat;
        if (isWebMercator(source.getWkid())) {
            lon = point.getX() * 180 / EARTH_HALF_CIRCUMFERENCE;
            lat = Math.toDegrees(Math.atan(Math.exp(point.getY() * Math.PI / EARTH_HALF_CIRCUMFERENCE))) * 2 - 90;
        } else {
            lon = point.getX();
            lat = point.getY();
        }
        if (isWebMercator(target.getWkid())) {
            double x = lon * EARTH_HALF_CIRCUMFERENCE / 180;
            double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
            double y = Math.log(Math.tan((90 + clamped) * Math.PI / 360)) * EARTH_HALF_CIRCUMFERENCE / Math.PI;
            return new Point(x, y, target);
        }
        return new Point(lon, lat, target);
    }

    private static boolean isWebMercator(int wkid) {
        return wkid == 3857 || wkid == 102100 || wkid == 900913;
    }
}
