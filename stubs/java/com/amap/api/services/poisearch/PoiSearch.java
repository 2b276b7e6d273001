/**
 * Stands in for AMap's PoiSearch, a remote service: finds the places in PlaceList whose name or
 * address holds the keyword, within the bound when one is set, and answers one page on the main
 * thread with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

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
        List<PoiItem> hits = new ArrayList<>();
        for (PoiItem place : PlaceList.load()) {
            if ((place.getTitle() + place.getSnippet()).contains(query.keyword) && (bound == null
                    || PlaceList.distance(bound.center, place.getLatLonPoint()) <= bound.radius)) {
                hits.add(place);
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(hits, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem p, PoiItem q) {
                    return Double.compare(PlaceList.distance(bound.center, p.getLatLonPoint()),
                            PlaceList.distance(bound.center, q.getLatLonPoint()));
                }
            });
        }
        // Pages count from 1; page 0 is taken as the first page too.
        int from = Math.min(hits.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(
                hits.subList(from, Math.min(hits.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        /** The stand-in searches every place, whatever the type and city. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** Limits the search to the city; the stand-in searches every city. */
        public void setCityLimit(boolean cityLimit) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
