package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in (stubs/) for AMap's drive path, which does no work off a device: its steps, length in
 * metres and duration in seconds.
 */
public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
