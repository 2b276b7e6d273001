/*
 * Binds the search screen's views and click handlers onto a SearchActivity instance. bind lets the
 * base binder run first, then looks up each required view by id in the source, casts it into the
 * matching target field, and attaches click listeners that all forward to the one target.onClick
 * method. unbind runs the base unbind and then nulls the same fields. The description strings name
 * the field or method so the library can report which binding failed when a view is missing.
 */
package com.ellano.mallshop.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds the inherited views first, so the fields below are added on top of
        // them.
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.search_edit_et, "field 'searchEditText'");
        target.searchEditText = (EditText) finder.castView(view, R.id.search_edit_et, "field 'searchEditText'");
        // search_del_iv is both a field and a click target, so this one lookup serves for both the
        // field and the listener.
        view = (View) finder.findRequiredView(source, R.id.search_del_iv, "field 'searchDelIv' and method 'onClick'");
        target.searchDelIv = (ImageView) finder.castView(view, R.id.search_del_iv, "field 'searchDelIv'");
        // DebouncingOnClickListener collapses rapid repeated taps, so onClick runs once per burst
        // of taps rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.search_recycleview, "field 'searchRecycleView'");
        target.searchRecycleView = (RecyclerView) finder.castView(view, R.id.search_recycleview, "field 'searchRecycleView'");
        view = (View) finder.findRequiredView(source, R.id.search_history_llyt, "field 'beforeSearchLayout'");
        target.beforeSearchLayout = (LinearLayout) finder.castView(view, R.id.search_history_llyt, "field 'beforeSearchLayout'");
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'afterSearchRefresh'");
        target.afterSearchRefresh = (MyNestRefreshLayout) finder.castView(view, R.id.refresh, "field 'afterSearchRefresh'");
        view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleView'");
        target.recycleView = (RecyclerView) finder.castView(view, R.id.recycleview, "field 'recycleView'");
        // The title-bar buttons and the history delete icon are only click targets, so no field is
        // assigned for them.
        view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.titlebar_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.search_history_del_iv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the six fields are cleared; the click listeners stay attached to their views.
        target.searchEditText = null;
        target.searchDelIv = null;
        target.searchRecycleView = null;
        target.beforeSearchLayout = null;
        target.afterSearchRefresh = null;
        target.recycleView = null;
    }
}
