package com.amap.api.services.route;

/**
 * Stand-in (stubs/) for AMap's distance item, which does no work off a device: distance in metres
 * and duration in seconds from one origin.
 */
public class DistanceItem {
    private final float distance, duration;

    DistanceItem(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
