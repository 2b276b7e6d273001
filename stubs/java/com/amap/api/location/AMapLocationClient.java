/**
 * Stands in for AMap's AMapLocationClient, which needs a device. Each start reports one fix on
 * the main thread, taken from the system properties amap.latitude, amap.longitude,
 * amap.city, amap.district and amap.citycode (by default a point in Hangzhou).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(new AMapLocation(
                            Double.parseDouble(System.getProperty("amap.latitude", "30.2741")),
                            Double.parseDouble(System.getProperty("amap.longitude", "120.1551")),
                            System.getProperty("amap.city", "杭州市"),
                            System.getProperty("amap.district", "下城区"),
                            System.getProperty("amap.citycode", "0571")));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        listener = null;
    }
}
