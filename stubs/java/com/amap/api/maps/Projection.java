package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in (stubs/) for AMap's projection, which does no work off a device: the camera target sits
 * at the view's centre and each pixel spans 360 / (256 * 2^zoom) degrees.
 */
public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, camera.zoom));
        return new LatLng(camera.target.latitude + (height / 2 - point.y) * degreesPerPixel,
                camera.target.longitude + (point.x - width / 2) * degreesPerPixel);
    }
}
