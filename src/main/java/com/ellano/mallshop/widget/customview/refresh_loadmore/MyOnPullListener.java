package com.ellano.mallshop.widget.customview.refresh_loadmore;

public interface MyOnPullListener {
    /**
     * The list was pulled down at its top, or autoRefresh ran.
     */
    void onRefresh(MyAbsRefreshLayout layout);

    /**
     * The list was pulled up at its end.
     */
    void onLoadMore(MyAbsRefreshLayout layout);
}
