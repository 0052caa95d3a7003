package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in (stubs/) for AMap's camera update factory, which does no work off a device: builds the
 * camera changes that {@link AMap#moveCamera} applies.
 */
public class CameraUpdateFactory {
    private static final float KEEP = Float.NaN;

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, KEEP, KEEP, KEEP);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, KEEP, KEEP);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, KEEP, KEEP);
    }

    public static CameraUpdate newCameraPosition(CameraPosition p) {
        return new CameraUpdate(p.target, p.zoom, p.tilt, p.bearing);
    }
}
