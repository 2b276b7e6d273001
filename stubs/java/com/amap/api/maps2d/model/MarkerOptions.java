/**
 * Stands in for AMap's MarkerOptions. The stand-in map draws nothing, so only the position is
 * kept; anchor and icon are accepted.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions a(float anchorU, float anchorV) {
        return this;
    }

    public MarkerOptions a(Bitmap icon) {
        return this;
    }

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }
}
