/*
 * Binds MyCollectionActivity's title text, list and refresh layout into its fields after the
 * BaseActivity binder has run. A debounced tap on the title-bar back button is routed to
 * onBackClick.
 */
package com.ellano.mallshop.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.titlebar_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycleview, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
        // The back button has no field, so only its listener is attached and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.titlebar_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the three fields after the base binder has cleared its own.
        super.unbind(target);
        target.titleTv = null;
        target.recycleView = null;
        target.refreshLayout = null;
    }
}
