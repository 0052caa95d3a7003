package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Stand-in (stubs/) for AMap's reverse geocoded address, which does no work off a device: the
 * places near the point, its city and its formatted address.
 */
public class RegeocodeAddress {
    private final List<PoiItem> pois;
    private final String city, formatAddress;

    RegeocodeAddress(List<PoiItem> pois, String city, String formatAddress) {
        this.pois = pois;
        this.city = city;
        this.formatAddress = formatAddress;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
