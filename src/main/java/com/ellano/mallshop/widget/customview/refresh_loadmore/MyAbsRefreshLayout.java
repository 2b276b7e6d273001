package com.ellano.mallshop.widget.customview.refresh_loadmore;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Holds a list between a RefreshHeader above its top edge and one below its bottom edge (the
 * footer), and scrolls itself to show them: the header while pulled and refreshing, the footer
 * while more is loading. Both stay until onLoadFinished. Subclasses feed in the drags.
 */
public abstract class MyAbsRefreshLayout extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_LOADING = 2;

    private final RefreshHeader header;
    private final RefreshHeader footer;
    private MyOnPullListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    // Refreshing or loading more, until onLoadFinished.
    private boolean busy;
    private ObjectAnimator scroller;

    public MyAbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new RefreshHeader(context);
        footer = new RefreshHeader(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        header.setTranslationY(-header.getHeight());
        footer.setTranslationY(footer.getHeight());
    }

    public void setOnLoadingListener(MyOnPullListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * Refreshes as a full pull would: shows the spinning header and calls onRefresh.
     */
    public void autoRefresh() {
        if (busy) return;
        busy = true;
        scrollSmoothlyTo(-header.getHeight());
        header.setState(STATE_LOADING);
        if (listener != null) listener.onRefresh(this);
    }

    /**
     * Ends a refresh or load-more: the header and footer go idle and the list returns.
     */
    public void onLoadFinished() {
        busy = false;
        header.setState(STATE_IDLE);
        footer.setState(STATE_IDLE);
        scrollSmoothlyTo(0);
    }

    /**
     * Pulls the header out by dy pixels (negative pushes it back), unless pull-to-refresh is off
     * or a load is running.
     */
    protected void pull(int dy) {
        if (!pullRefreshEnable || busy) return;
        int offset = Math.max(0, dy - getScrollY());
        scrollTo(0, -offset);
        header.setState(offset > 0 ? STATE_PULLING : STATE_IDLE);
    }

    protected boolean isPulled() {
        return !busy && getScrollY() < 0;
    }

    /**
     * On letting go, a pull past the header's height refreshes and a shorter one springs back.
     */
    protected void release() {
        if (!isPulled()) return;
        if (-getScrollY() >= header.getHeight()) {
            autoRefresh();
        } else {
            header.setState(STATE_IDLE);
            scrollSmoothlyTo(0);
        }
    }

    /**
     * Shows the spinning footer and calls onLoadMore, unless load-more is off or a load is running.
     */
    protected void loadMore() {
        if (!pullLoadEnable || busy) return;
        busy = true;
        scrollSmoothlyTo(footer.getHeight());
        footer.setState(STATE_LOADING);
        if (listener != null) listener.onLoadMore(this);
    }

    private void scrollSmoothlyTo(int y) {
        // A new target replaces the running one, or the older animation could end last.
        if (scroller != null) scroller.cancel();
        scroller = ObjectAnimator.ofInt(this, "scrollY", y).setDuration(200);
        scroller.start();
    }
}
