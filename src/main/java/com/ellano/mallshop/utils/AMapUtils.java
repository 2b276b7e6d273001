package com.ellano.mallshop.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ellano.mallshop.MyApplication;

public class AMapUtils {
    /**
     * Builds a fresh client on every call, using the application context rather than a caller's
     * Activity.
     */
    public static void requestLocation(final ILocationData callback) {
        final AMapLocationClient locationClient = new AMapLocationClient(MyApplication.getAppContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.a(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.b(true);
        option.c(true);
        locationClient.a(option);
        locationClient.a();
        locationClient.a(new AMapLocationListener() {
            @Override
            public void a(AMapLocation locationData) {
                locationClient.b();
                locationClient.h();
                // The client calls above run first. A null location or a null callback means no
                // notification at all.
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
