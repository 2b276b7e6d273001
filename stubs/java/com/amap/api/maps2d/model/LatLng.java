/**
 * Stands in for AMap's LatLng: a map point, a the latitude and b the longitude.
 */
package com.amap.api.maps2d.model;

public class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }
}
