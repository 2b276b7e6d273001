/*
 * Activity base that lets the user close the screen by swiping. onCreate makes the window
 * background transparent and creates a SwipeBackLayout. onPostCreate, which runs after
 * BaseActivity's setup, attaches the layout to this activity.
 */
package com.ellano.mallshop.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.ellano.mallshop.widget.customview.SwipeBackLayout;

public abstract class BaseSwipeBackActivity extends BaseActivity{

    private SwipeBackLayout swipeBackLayout;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window itself paints no background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this,1);
        // Example: on a screen 1080 pixels wide, the edge size is 540.
        swipeBackLayout.setEdgeSize(getResources().getDisplayMetrics().widthPixels/2);

    }
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
