/*
 * Wires SelectDialog to its layout. Five option views are stored in fields and also send clicks to
 * onClick, while the outside-area and submit views only send clicks. Every listener calls the same
 * onClick, which branches on the view id. Each lookup requires the id to exist, and castView casts
 * to the field's declared type, so changing a view's class in the layout fails at bind time.
 * unbind clears the five fields but leaves the listeners in place.
 */
package com.ellano.mallshop.widget.dialog;

import android.view.View;

import com.ellano.mallshop.R;

public class SelectDialog$$ViewBinder<T extends com.ellano.mallshop.widget.dialog.SelectDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text describes this binding in the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.dialog_no_limit_btn, "field 'mAreaNoLimitBtn' and method 'onClick'");
        target.noLimitBtn = finder.castView(view,
            R.id.dialog_no_limit_btn, "field 'mAreaNoLimitBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_area_name_btn, "field 'mAreaNameBtn' and method 'onClick'");
        target.areaNameBtn = finder.castView(view,
            R.id.dialog_area_name_btn, "field 'mAreaNameBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // zhimaIv is an ImageView, so this cast needs an image view in the layout, unlike the
        // TextView fields around it.
        view = finder.findRequiredView(source, R.id.dialog_authentication_iv, "field 'mZhimaIv' and method 'onClick'");
        target.zhimaIv = finder.castView(view,
            R.id.dialog_authentication_iv, "field 'mZhimaIv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_for_goods_btn, "field 'mForGoodBtn' and method 'onClick'");
        target.forGoodsBtn = finder.castView(view,
            R.id.dialog_for_goods_btn, "field 'mForGoodBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_source_goods_btn, "field 'mSourceGoodsBtn' and method 'onClick'");
        target.sourceGoodsBtn = finder.castView(view,
            R.id.dialog_source_goods_btn, "field 'mSourceGoodsBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The outside view closes the dialog and submit reports the choices. Neither needs a
        // field, because onClick only checks their ids.
        view = finder.findRequiredView(source, R.id.dialog_out_view, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_submit, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the five option fields. The two click-only views were never stored.
     */
    @Override public void unbind(T target) {
        target.noLimitBtn = null;
        target.areaNameBtn = null;
        target.zhimaIv = null;
        target.forGoodsBtn = null;
        target.sourceGoodsBtn = null;
    }
}
