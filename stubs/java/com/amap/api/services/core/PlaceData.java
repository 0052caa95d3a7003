package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in (stubs/) helper for AMap's searches, which do no work off a device (they need AMap's
 * servers): the place data file (stubs/amap/places.json, or the file the system property
 * amap.places names), straight-line distances and delivery on the main thread.
 */
public final class PlaceData {
    /** Assumed average driving speed, 30 km/h, in metres per second. */
    private static final double SPEED = 30000 / 3600.0;
    private static final double EARTH_RADIUS = 6371000;
    private static String loadedPath;
    private static List<PoiItem> places;

    private PlaceData() {
    }

    /** Every place in the data file, in file order. */
    public static synchronized List<PoiItem> places() {
        String path = System.getProperty("amap.places", "stubs/amap/places.json");
        if (!path.equals(loadedPath)) {
            List<PoiItem> list = new ArrayList<>();
            try {
                for (JsonNode n : new ObjectMapper().readTree(new File(path))) {
                    list.add(new PoiItem(new LatLonPoint(n.get("lat").asDouble(), n.get("lng").asDouble()),
                            n.get("name").asText(), n.get("address").asText(), n.get("city").asText(),
                            n.get("district").asText()));
                }
            } catch (IOException e) {
                throw new IllegalStateException("AMap stand-in: cannot read " + new File(path).getAbsolutePath(), e);
            }
            places = Collections.unmodifiableList(list);
            loadedPath = path;
        }
        return places;
    }

    /** Every place, nearest first to the point. */
    public static List<PoiItem> nearest(LatLonPoint point) {
        List<PoiItem> sorted = new ArrayList<>(places());
        Collections.sort(sorted, Comparator.comparingDouble(p -> distance(point, p.getLatLonPoint())));
        return sorted;
    }

    /** Great-circle distance in metres (haversine formula). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    /** Driving time in seconds for the distance at the assumed average speed. */
    public static double duration(double metres) {
        return metres / SPEED;
    }

    /** Runs the result delivery on the main thread, as the SDK's callbacks arrive. */
    public static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
