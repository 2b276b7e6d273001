/**
 * Stands in for AMap's CameraPosition: a the point at the map's centre, b the zoom level.
 */
package com.amap.api.maps2d.model;

public class CameraPosition {
    public final LatLng a;
    public final float b;

    public CameraPosition(LatLng target, float zoom) {
        a = target;
        b = zoom;
    }
}
