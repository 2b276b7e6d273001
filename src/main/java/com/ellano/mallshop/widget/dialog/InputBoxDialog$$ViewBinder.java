/*
 * Binds InputBoxDialog's title and input fields from its layout. Clicks on both the submit and
 * cancel views go to the same onClick, which tells them apart by id. unbind clears the two fields
 * and leaves the click listeners attached.
 */
package com.ellano.mallshop.widget.dialog;

import android.view.View;

import com.ellano.mallshop.R;

public class InputBoxDialog$$ViewBinder<T extends com.ellano.mallshop.widget.dialog.InputBoxDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_title, "field 'mTitleTv'");
        target.titleTv = finder.castView(view,
            R.id.dialog_title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.dialog_content_et, "field 'mContentEt'");
        target.contentEt = finder.castView(view,
            R.id.dialog_content_et, "field 'mContentEt'");
        // These two views are not stored in fields. A missing id still fails binding, with the
        // quoted description in the error.
        view = finder.findRequiredView(source, R.id.dialog_submit, "method 'onClick'");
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
        target.titleTv = null;
        target.contentEt = null;
    }
}
