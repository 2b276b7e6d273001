/*
 * Binds the optional neterrorRoot view into a BaseFragment's netErrorView field, leaving it null
 * when absent. Unbind clears it again.
 */
package com.ellano.mallshop.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.mallshop.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.netErrorView = (View) finder.findOptionalView(source, R.id.neterrorRoot, null);
    }

    @Override
    public void unbind(T target) {
        target.netErrorView = null;
    }
}
