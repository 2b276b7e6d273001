/**
 * Stands in for AMap's AMapLocationClientOption. The stand-in client reports the same fix, with
 * its address, whatever the options say.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setNeedAddress(boolean needAddress) {
    }
}
