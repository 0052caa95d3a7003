package com.amap.api.maps.model;

/**
 * Stand-in (stubs/) for AMap's camera position, which does no work off a device: target, zoom,
 * tilt and bearing of the map camera.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom, tilt, bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
