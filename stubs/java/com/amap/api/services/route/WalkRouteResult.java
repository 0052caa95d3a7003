package com.amap.api.services.route;

/**
 * Stand-in (stubs/) for AMap's walking route result, which does no work off a device: the app only
 * implements the callback that receives it and never asks for a walking route.
 */
public class WalkRouteResult {
}
