/**
 * Stands in for AMap's LocationSource: the map activates it to receive the user's location.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    /** Activates the source; it reports fixes to the listener. */
    void a(OnLocationChangedListener listener);

    /** Deactivates the source. */
    void a();

    interface OnLocationChangedListener {
        void a(Location location);
    }
}
