/**
 * Stands in for AMap's AMapLocationClientOption. The stand-in client reports the same fix, with
 * its address, whatever the options say.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public void a(AMapLocationMode mode) {
    }

    public void b(boolean flag) {
    }

    public void c(boolean flag) {
    }
}
