package com.amap.api.maps.model;

/**
 * Stand-in (stubs/) for AMap's marker, which does no work off a device: a marker kept by the map,
 * with the position, title and icon it was added with.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }
}
