/**
 * Stands in for nestrefresh's AbsRefreshLayout: the support library's SwipeRefreshLayout does the
 * pull-to-refresh (starting when the pull is let go past the trigger), and pulling the list up past
 * its end loads more, once a pull. While it loads, the header (refresh) or footer (load more) decor
 * is shown over the list in state 2; it leaves in state 0.
 */
package cn.appsdream.nestrefresh.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AbsRefreshLayout extends SwipeRefreshLayout {
    private OnPullListener listener;
    private View header;
    private View footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean loading;
    private boolean loadedThisPull;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingListener(OnPullListener listener) {
        this.listener = listener;
    }

    public <T extends View & LoaderDecor> void setHeaderView(T decor) {
        header = decor;
    }

    public <T extends View & LoaderDecor> void setFooterView(T decor) {
        footer = decor;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        setRefreshing(true);
        refresh();
    }

    private void refresh() {
        show(header);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** A touch pull let go past the trigger has started refreshing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean refreshing = isRefreshing();
        boolean handled = super.onTouchEvent(event);
        released(refreshing);
        return handled;
    }

    /** So has a nested (list) pull let go past the trigger. */
    @Override
    public void onStopNestedScroll(View target) {
        boolean refreshing = isRefreshing();
        super.onStopNestedScroll(target);
        released(refreshing);
        loadedThisPull = false;
    }

    private void released(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing()) {
            refresh();
        }
    }

    /** Ends the refresh or load. */
    public void onLoadFinished() {
        setRefreshing(false);
        loading = false;
        hide(header);
        hide(footer);
    }

    /** A disabled pull-to-refresh counts as a list that can still scroll up. */
    @Override
    public boolean canChildScrollUp() {
        return !pullRefreshEnable || super.canChildScrollUp();
    }

    /** A pull the list could not take at its end starts loading more. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && pullLoadEnable && !loading && !loadedThisPull && !isRefreshing()) {
            loading = true;
            loadedThisPull = true;
            show(footer);
            if (listener != null) {
                listener.onLoading(this);
            }
        }
    }

    private void show(View decor) {
        if (decor != null && decor.getParent() == null) {
            addView(decor);
            ((LoaderDecor) decor).setState(2);
        }
    }

    private void hide(View decor) {
        if (decor != null && decor.getParent() == this) {
            ((LoaderDecor) decor).setState(0);
            removeView(decor);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View decor : new View[]{header, footer}) {
            if (decor != null && decor.getParent() == this) {
                measureChild(decor, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    /** The header lies over the top of the list, the footer over its bottom. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null && header.getParent() == this) {
            header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        }
        if (footer != null && footer.getParent() == this) {
            footer.layout(0, getHeight() - footer.getMeasuredHeight(), getWidth(), getHeight());
        }
    }

    /**
     * A header or footer. setState gets 2 while loading and 0 when done; a(progress) is for the
     * pull's progress, which SwipeRefreshLayout does not report.
     */
    public interface LoaderDecor {
        void a(int progress);

        void setState(int state);
    }

    public interface OnPullListener {
        void onRefresh(AbsRefreshLayout layout);

        void onLoading(AbsRefreshLayout layout);
    }
}
