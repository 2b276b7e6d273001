/*
 * Adapts the pull library's layout to the app. The constructor installs a separate RefreshHeader
 * instance as the header and another as the footer. setOnLoadingListener wraps a MyOnPullListener
 * so that the library's onRefresh and onLoading reach onRefresh and onLoadMore. Each callback
 * receives this layout rather than the library's argument.
 */
package com.ellano.mallshop.widget.customview.refresh_loadmore;

import android.content.Context;
import android.util.AttributeSet;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

/**
 * The app's refresh layout: a RefreshHeader as both header and footer, and a listener that gets
 * this layout.
 */
public abstract class MyAbsRefreshLayout extends AbsRefreshLayout {

    public MyAbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderView(new RefreshHeader(context));
        setFooterView(new RefreshHeader(context));
    }

    public void setOnLoadingListener(final MyOnPullListener listener) {
        setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout layout) {
                listener.onRefresh(MyAbsRefreshLayout.this);
            }

            @Override
            public void onLoading(AbsRefreshLayout layout) {
                listener.onLoadMore(MyAbsRefreshLayout.this);
            }
        });
    }
}
