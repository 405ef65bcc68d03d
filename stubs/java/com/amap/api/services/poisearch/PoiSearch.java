// Stand-in for the AMap search SDK's PoiSearch, written from the app's callers. A server: it
// searches places.json by keyword and city, or around a point within a radius (nearest first),
// and hands the result to the listener on the main thread. Categories are not kept in the data
// file, so a category narrows nothing.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {
        private String query;
        private String category;
        private String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private LatLonPoint center;
        private int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (query.query.isEmpty() && query.category.isEmpty()) {
                    listener.onPoiSearched(null, CODE_INVALID_PARAMETER);
                } else {
                    listener.onPoiSearched(new PoiResult(search()), CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (bound != null) {
                if (Places.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lng) > bound.radius) {
                    continue;
                }
            } else if (!query.city.isEmpty() && !Places.inCity(p, query.city)) {
                continue;
            }
            // A keyword naming the city itself matches every place in it.
            if (query.query.isEmpty() || p.name.contains(query.query) || p.address.contains(query.query)
                    || Places.inCity(p, query.query)) {
                found.add(p);
            }
        }
        if (bound != null) {
            final LatLonPoint c = bound.center;
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(Places.distance(c.getLatitude(), c.getLongitude(), a.lat, a.lng),
                            Places.distance(c.getLatitude(), c.getLongitude(), b.lat, b.lng));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            Places.Place p = found.get(i);
            page.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address));
        }
        return page;
    }
}
