package com.amap.api.maps.model;

/**
 * Stand-in (stubs/) for AMap's location-dot style, which does no work off a device: how the
 * location dot and its accuracy circle would look (type 0 only shows the dot).
 */
public final class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;

    private int type;
    private boolean show;
    private int strokeColor, radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
