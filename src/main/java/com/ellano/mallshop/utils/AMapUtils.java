/*
 * Requests one high-accuracy location fix with address data through a new AMap client and passes
 * the result to a callback. The client is stopped and destroyed when the first result arrives, so
 * each call creates and frees its own client.
 */
package com.ellano.mallshop.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ellano.mallshop.MyApplication;

public class AMapUtils {
    public static void requestLocation(final ILocationData callback) {
        final AMapLocationClient locationClient = new AMapLocationClient(MyApplication.getAppContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation locationData) {
                locationClient.stopLocation();
                // The client is freed before the callback runs; a null location frees it without
                // calling back.
                locationClient.onDestroy();
                if (callback != null && locationData != null) {
                    callback.onLocation(locationData);
                }
            }
        });
    }

    public interface ILocationData {
        void onLocation(AMapLocation location);
    }
}
