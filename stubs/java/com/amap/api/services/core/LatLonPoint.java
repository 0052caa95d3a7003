package com.amap.api.services.core;

/**
 * Stand-in (stubs/) for AMap's search point, which does no work off a device: a latitude and
 * longitude in degrees.
 */
public class LatLonPoint {
    private final double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
