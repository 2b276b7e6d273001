/*
 * Sends clicks from PublishDialog's two publish buttons and its cancel view to the dialog's
 * onClick. No views are stored in fields, so unbind has nothing to clear. Each id must be present
 * in the layout, or binding fails with the quoted description.
 */
package com.ellano.mallshop.widget.dialog;

import android.view.View;

import com.ellano.mallshop.R;

public class PublishDialog$$ViewBinder<T extends com.ellano.mallshop.widget.dialog.PublishDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_publish_source_btn, "method 'onClick'");
        // The debouncing listener ignores a click that comes too soon after another, so a double
        // tap does not launch the screen twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_for_goods_btn, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_cancle, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
