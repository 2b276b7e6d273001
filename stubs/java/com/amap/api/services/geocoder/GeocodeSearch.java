/**
 * Stands in for AMap's GeocodeSearch, a remote service: a reverse geocode answers, on the main
 * thread with code 1000, the address and city code of the place in PlaceList nearest the point.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocodes the query's point. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem nearest = null;
        for (PoiItem place : PlaceList.load()) {
            if (nearest == null || PlaceList.distance(query.point, place.getLatLonPoint())
                    < PlaceList.distance(query.point, nearest.getLatLonPoint())) {
                nearest = place;
            }
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(
                nearest.getCityName() + nearest.getSnippet(), nearest.getCityCode()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
