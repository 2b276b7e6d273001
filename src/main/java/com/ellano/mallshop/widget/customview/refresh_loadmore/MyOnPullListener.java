package com.ellano.mallshop.widget.customview.refresh_loadmore;

public interface MyOnPullListener {
    /**
     * The header was pulled past its height, or autoRefresh ran.
     */
    void onRefresh(MyAbsRefreshLayout layout);

    /**
     * The list was dragged on at its end.
     */
    void onLoadMore(MyAbsRefreshLayout layout);
}
