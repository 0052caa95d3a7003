package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Stand-in (stubs/) for AMap's keyword place search, which does no work off a device (it needs
 * AMap's servers): the places of the stand-in's place data whose name or address contains the
 * keyword, within the query's city if it names one, name matches first.
 */
public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        String keyword = lower(query.keyword).trim();
        String city = lower(query.city).trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem p : PlaceData.places()) {
            String pCity = lower(p.getCityName());
            boolean inCity = city.isEmpty() || pCity.startsWith(city) || city.startsWith(pCity);
            if (!keyword.isEmpty() && inCity
                    && (lower(p.getTitle()).contains(keyword) || lower(p.getSnippet()).contains(keyword))) {
                found.add(p);
            }
        }
        Collections.sort(found, Comparator.comparing(p -> !lower(p.getTitle()).contains(keyword)));
        OnPoiSearchListener l = listener;
        PlaceData.post(() -> {
            if (l != null) {
                l.onPoiSearched(new PoiResult(found), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    public static class Query {
        final String keyword, city;

        /** Keyword, category (unused here) and city; an empty city searches everywhere. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
