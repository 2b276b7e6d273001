/**
 * Stands in for AMap's LocationSource: the map activates it to receive the user's location.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    /** The source reports fixes to the listener. */
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
