package com.amap.api.services.core;

/**
 * Stand-in (stubs/) for AMap's search exception, which does no work off a device: holds the result
 * code the searches report on success.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
