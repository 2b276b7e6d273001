/*
 * Connects ApkUpdateDialog's fields to the views of its content layout and sends clicks on the
 * submit view to onUpdateClick. bind looks up each id on the source, casts the view to the field's
 * type and stores it, so the dialog must have its layout set before binding. unbind sets every
 * stored field back to null.
 */
package com.ellano.mallshop.widget.dialog;

import android.view.View;

import com.ellano.mallshop.R;

public class ApkUpdateDialog$$ViewBinder<T extends com.ellano.mallshop.widget.dialog.ApkUpdateDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every one
        // of these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.dialog_remark, "field 'mRemarkTv'");
        target.remarkTv = finder.castView(view,
            R.id.dialog_remark, "field 'mRemarkTv'");
        view = finder.findRequiredView(source, R.id.dialog_submit, "field 'mSubmitBtn' and method 'onUpdateClick'");
        target.submitBtn = finder.castView(view,
            R.id.dialog_submit, "field 'mSubmitBtn'");
        // The same submit view is stored in submitBtn and also given the click listener. The
        // debouncing listener drops rapid repeat clicks, so one fast double tap does not start two
        // downloads.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onUpdateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_update_progress_llyt, "field 'mProgressLlyt'");
        target.progressLlyt = finder.castView(view,
            R.id.dialog_update_progress_llyt, "field 'mProgressLlyt'");
        view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
        target.speedTv = finder.castView(view,
            R.id.tv_speed, "field 'tvSpeed'");
        view = finder.findRequiredView(source, R.id.tv_txt_prog, "field 'tvTxtProg'");
        target.progressTxtTv = finder.castView(view,
            R.id.tv_txt_prog, "field 'tvTxtProg'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
        target.sizeTv = finder.castView(view,
            R.id.tv_size, "field 'tvSize'");
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.progressBar = finder.castView(view,
            R.id.progress, "field 'mProgress'");
    }

    @Override public void unbind(T target) {
        target.remarkTv = null;
        target.submitBtn = null;
        target.progressLlyt = null;
        target.speedTv = null;
        target.progressTxtTv = null;
        target.sizeTv = null;
        target.progressBar = null;
    }
}
