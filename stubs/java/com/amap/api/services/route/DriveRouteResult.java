package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in (stubs/) for AMap's drive route result, which does no work off a device: the paths
 * found (one straight path here).
 */
public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
