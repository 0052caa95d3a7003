package com.amap.api.services.core;

/**
 * Stand-in (stubs/) for AMap's place of interest, which does no work off a device: one place from
 * the stand-in's place data file (title = name, snippet = street address, adName = district).
 */
public class PoiItem {
    private final LatLonPoint point;
    private final String title, snippet, cityName, adName;

    PoiItem(LatLonPoint point, String title, String snippet, String cityName, String adName) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
