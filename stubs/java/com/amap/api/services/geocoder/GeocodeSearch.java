package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for AMap's geocode search, which does no work off a device (it needs AMap's
 * servers): reverse geocoding over the stand-in's place data, giving the places within the radius
 * (nearest first) and the address and city of the nearest place.
 */
public class GeocodeSearch {
    /** Coordinates in AMap's own system, the one the map uses. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        List<PoiItem> sorted = PlaceData.nearest(query.getPoint());
        List<PoiItem> within = new ArrayList<>();
        for (PoiItem p : sorted) {
            if (PlaceData.distance(query.getPoint(), p.getLatLonPoint()) <= query.radius) {
                within.add(p);
            }
        }
        PoiItem nearest = sorted.isEmpty() ? null : sorted.get(0);
        RegeocodeAddress address = nearest == null ? new RegeocodeAddress(within, "", "")
                : new RegeocodeAddress(within, nearest.getCityName(),
                nearest.getCityName() + nearest.getAdName() + nearest.getSnippet());
        OnGeocodeSearchListener l = listener;
        PlaceData.post(() -> {
            if (l != null) {
                l.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
