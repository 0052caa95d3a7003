package com.amap.api.services.geocoder;

/**
 * Stand-in (stubs/) for AMap's forward geocode result, which does no work off a device: the app
 * only implements the callback that receives it and never asks for a forward geocode.
 */
public class GeocodeResult {
}
