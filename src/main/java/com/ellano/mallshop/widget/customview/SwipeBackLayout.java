package com.ellano.mallshop.widget.customview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; a drag that starts within edgeSize of the left edge slides the
 * content to the right, and releasing it past a third of the width slides it out and finishes
 * the activity. A shorter drag slides it back.
 */
public class SwipeBackLayout extends FrameLayout {
    private final int touchSlop;
    private Activity activity;
    private View content;
    private int edgeFlags;
    private int edgeSize;
    private float downX, downY;
    private boolean fromEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the window's content into this layout. edgeFlags takes ViewDragHelper's EDGE_*
     * values; only EDGE_LEFT starts a swipe.
     */
    public void attachToActivity(Activity activity, int edgeFlags) {
        this.activity = activity;
        this.edgeFlags = edgeFlags;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    /**
     * The width in pixels, from the left edge, where a swipe may start.
     */
    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            fromEdge = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 && downX <= edgeSize;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && fromEdge) {
            // Only a mainly horizontal drag to the right is taken from the children.
            float dx = ev.getX() - downX;
            return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!fromEdge) return false;
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fromEdge = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    content.animate().translationX(getWidth()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                } else {
                    content.animate().translationX(0);
                }
                break;
        }
        return true;
    }
}
