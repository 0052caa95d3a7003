package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in (stubs/) for AMap's bitmap descriptor factory, which does no work off a device: wraps a
 * bitmap as a marker icon.
 */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
