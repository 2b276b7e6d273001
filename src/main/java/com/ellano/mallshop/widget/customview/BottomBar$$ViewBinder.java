/*
 * Connects the views of an inflated BottomBar layout to the bar's fields and click methods. bind
 * looks up each id as a required view and casts it to the field's type. For the home and me tabs,
 * it also routes a debounced click to the matching select method. unbind clears the four fields
 * again.
 */
package com.ellano.mallshop.widget.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;

public class BottomBar$$ViewBinder <T extends BottomBar> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method in the error raised when the id is
        // absent.
        view = finder.findRequiredView(source, R.id.homepage_tab, "field 'tabHome' and method 'selectHomeTab'");
        target.tabHome = finder.castView(view, R.id.homepage_tab, "field 'tabHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectHomeTab();
            }
        });
        // The other tab is bound to its field only and gets no click listener here.
        view = finder.findRequiredView(source, R.id.other_tab, "field 'tabOther'");
        target.tabOther = finder.castView(view, R.id.other_tab, "field 'tabOther'");
        view = finder.findRequiredView(source, R.id.my_tab, "field 'tabMe' and method 'selectMeTab'");
        target.tabMe = finder.castView(view, R.id.my_tab, "field 'tabMe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectMeTab();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_badge, "field 'ivBadge'");
        target.ivBadge = finder.castView(view, R.id.iv_badge, "field 'ivBadge'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the bar drop its view references, but the click listeners set
        // in bind stay on the views.
        target.tabHome = null;

        target.tabOther = null;
        target.tabMe = null;
        target.ivBadge = null;

    }
}
