package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in (stubs/) for AMap's distance search result, which does no work off a device: one item
 * per origin, in the query's order.
 */
public class DistanceResult {
    private final List<DistanceItem> items;

    DistanceResult(List<DistanceItem> items) {
        this.items = items;
    }

    public List<DistanceItem> getDistanceResults() {
        return items;
    }
}
