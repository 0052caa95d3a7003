package com.amap.api.location;

/**
 * Stand-in (stubs/) for AMap's location listener, which does no work off a device: receives each
 * fix the location client reports.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
