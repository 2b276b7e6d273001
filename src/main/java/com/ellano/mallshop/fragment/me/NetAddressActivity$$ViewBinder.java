/*
 * Connects the activity's title text view and list to views found in the source by id. It also
 * makes a tap on the title bar's back button call onBackClick through a debouncing listener, and
 * unbind clears the two fields.
 */
package com.ellano.mallshop.fragment.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class NetAddressActivity$$ViewBinder<T extends NetAddressActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.titlebar_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycleview, "field 'recycleView'");
        // The back view is looked up only to attach the listener. No field keeps it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.titlebar_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickView) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.titleTv = null;
        target.recycleView = null;
    }
}
