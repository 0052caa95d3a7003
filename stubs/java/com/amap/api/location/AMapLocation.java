package com.amap.api.location;

/**
 * Stand-in (stubs/) for AMap's location fix, which does no work off a device: the latitude and
 * longitude the location client reports.
 */
public class AMapLocation {
    private final double latitude, longitude;

    AMapLocation(double latitude, double longitude) {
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
