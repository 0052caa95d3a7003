package com.amap.api.location;

/**
 * Stand-in (stubs/) for AMap's location client options, which do no work off a device: the app only
 * declares a field of this type and sets nothing on it.
 */
public class AMapLocationClientOption {
}
