package com.amap.api.services.route;

/**
 * Stand-in (stubs/) for AMap's cycling route result, which does no work off a device: the app only
 * implements the callback that receives it and never asks for a cycling route.
 */
public class RideRouteResult {
}
