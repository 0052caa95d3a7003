package com.amap.api.maps.model;

import java.io.Serializable;

/**
 * Stand-in (stubs/) for AMap's map model, which does no work off a device: a point by latitude and
 * longitude in degrees.
 */
public class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
