package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in (stubs/) for AMap's bitmap descriptor, which does no work off a device: the image a
 * marker would show.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
