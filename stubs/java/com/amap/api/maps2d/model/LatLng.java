package com.amap.api.maps2d.model;

/**
 * Stands in for AMap's LatLng: a map point, a the latitude and b the longitude.
 */
public class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }
}
