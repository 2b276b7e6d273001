/*
 * Wires MainActivity's view fields and its publish click handler after the base binder has bound
 * inherited fields, and clears those fields again on unbind.
 */
package com.ellano.mallshop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.base.BaseActivity$$ViewBinder;
import com.ellano.mallshop.widget.customview.BottomBar;
import com.ellano.mallshop.widget.customview.CustomViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base fields are bound first, so this class only adds MainActivity's own views.
        super.bind(finder, target, source);
        View view;

        // findRequiredView fails with the quoted field description if the layout lacks the id, so
        // both views must exist in the layout.
        target.viewPager = (CustomViewPager) finder.castView(view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        target.bottomBar = (BottomBar) finder.castView(view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'"), R.id.bottom_bar, "field 'bottomBar'");

        // The publish button is not kept in a field; only its click listener is attached.
        view = finder.findRequiredView(source, R.id.publish_btn, "method 'onPublishClick'");
        // The debouncing listener drops a click that arrives while a previous click is still being
        // handled, so onPublishClick does not run twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPublishClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the two fields are cleared; the click listener stays attached to the button.
        target.viewPager = null;
        target.bottomBar = null;
    }
}
