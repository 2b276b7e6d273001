/**
 * Stands in for AMap's BitmapDescriptorFactory: a marker icon is the bitmap itself.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static Bitmap fromBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
