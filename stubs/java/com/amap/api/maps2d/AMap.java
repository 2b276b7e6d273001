/**
 * Stands in for AMap's 2D map controller: keeps the camera position and the markers, tells the
 * camera listener of each move and activates the location source when my-location is enabled.
 */
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;

    public void a(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void a(LocationSource source) {
        locationSource = source;
    }

    /** Moves the camera. */
    public void a(CameraPosition position) {
        camera = position;
        if (cameraListener != null) {
            cameraListener.a(camera);
            cameraListener.b(camera);
        }
    }

    /** Adds a marker. */
    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Enables my-location, which activates the location source. */
    public void b(boolean enabled) {
        if (enabled && locationSource != null) {
            // The stand-in draws no location dot, so the fixes handed here are dropped.
            locationSource.a(new LocationSource.OnLocationChangedListener() {
                @Override
                public void a(Location location) {
                }
            });
        }
    }

    public UiSettings k() {
        return new UiSettings();
    }

    public interface OnCameraChangeListener {
        /** The camera is moving. */
        void a(CameraPosition position);

        /** The camera has stopped at the position. */
        void b(CameraPosition position);
    }

    public static class UiSettings {
        /** Shows the my-location button; the stand-in draws no buttons. */
        public void d(boolean shown) {
        }
    }
}
