/**
 * Stands in for AMap's Marker: a marker kept by the map at its position.
 */
package com.amap.api.maps2d.model;

public class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }
}
