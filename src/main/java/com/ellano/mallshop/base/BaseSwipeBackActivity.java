package com.ellano.mallshop.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.ellano.mallshop.widget.customview.SwipeBackLayout;

public abstract class BaseSwipeBackActivity extends BaseActivity{

    private SwipeBackLayout swipeBackLayout;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent, so the window itself paints no background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this,1);
        // The swipe edge spans half the screen width, e.g. 540 px on a 1080 px wide display.
        swipeBackLayout.setEdgeSize(getResources().getDisplayMetrics().widthPixels/2);

    }
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
