package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for AMap's map controller, which does no work off a device: it keeps the camera,
 * markers and lines, and reports camera moves to the listener on the main thread, as a rendered frame would.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** A new map opens on central Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnCameraChangeListener cameraListener;
    private OnMapLoadedListener loadedListener;
    private boolean cameraReportPending;

    AMap(MapView view) {
        this.view = view;
    }

    /** Moves at once; moves made before the next main-loop turn are reported together. */
    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraReportPending) {
            return;
        }
        cameraReportPending = true;
        main.post(() -> {
            cameraReportPending = false;
            if (cameraListener != null) {
                cameraListener.onCameraChange(camera);
                cameraListener.onCameraChangeFinish(camera);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes markers and lines; there is no location layer to keep here. */
    public void clear(boolean isKeepMyLocationOverlay) {
        markers.clear();
        polylines.clear();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    /** Called by the view once it is laid out; the listener hears it on the next main-loop turn. */
    void mapLoaded() {
        main.post(() -> {
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        });
    }

    /** Display settings: nothing is drawn here, so they change nothing. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
