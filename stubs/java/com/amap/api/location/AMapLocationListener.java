package com.amap.api.location;

/**
 * Stands in for AMap's AMapLocationListener: receives location fixes.
 */
public interface AMapLocationListener {
    void a(AMapLocation location);
}
