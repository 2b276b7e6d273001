package com.ellano.mallshop.widget.customview.refresh_loadmore;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Takes its drags from the nested scrolling of its list (a RecyclerView): a drag down that the
 * list can't scroll at its top pulls the header, and a drag up at its end loads more, once per
 * drag.
 */
public class MyNestRefreshLayout extends MyAbsRefreshLayout implements NestedScrollingParent {
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private boolean loadAsked;

    public MyNestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While the header is out, a drag up pushes it back before the list scrolls.
        if (dy > 0 && isPulled()) {
            pull(-dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0) {
            pull(-dyUnconsumed);
        } else if (dyUnconsumed > 0 && !loadAsked) {
            loadAsked = true;
            loadMore();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        loadAsked = false;
        release();
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
