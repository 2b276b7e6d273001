/**
 * Stands in for AMap's 2D MapView, a map renderer: a plain view holding its AMap. The lifecycle
 * calls have nothing to do here.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** onResume. */
    public void a() {
    }

    /** onPause. */
    public void b() {
    }

    /** onSaveInstanceState. */
    public void b(Bundle outState) {
    }

    /** onDestroy. */
    public void c() {
    }
}
