/**
 * Stands in for AMap's MarkerOptions. The stand-in map draws nothing, so only the position is
 * kept; anchor and icon are accepted.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions anchor(float anchorU, float anchorV) {
        return this;
    }

    public MarkerOptions icon(Bitmap icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
