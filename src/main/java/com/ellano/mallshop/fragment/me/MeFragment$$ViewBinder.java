/*
 * Wires MeFragment's views to its fields and its click handler once the layout exists, and clears
 * those fields on teardown. bind lets the BaseFragment binder handle its own members first. It
 * then looks up each id with findRequiredView, where the quoted text names the field or method in
 * any error, and casts the view into the matching field. Clickable ids get a
 * DebouncingOnClickListener that forwards to onViewClick. unbind reverses the field assignments.
 */
package com.ellano.mallshop.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseFragment$$ViewBinder;

public class MeFragment$$ViewBinder<T extends MeFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so that members declared in BaseFragment are bound before
        // this fragment's own views.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.me_user_icon_iv, "field 'userIconIv'");
        target.userIconIv = finder.castView(view, R.id.me_user_icon_iv, "field 'userIconIv'");
        view = finder.findRequiredView(source, R.id.me_user_name_tv, "field 'userNameTv'");
        target.userNameTv = finder.castView(view, R.id.me_user_name_tv, "field 'userNameTv'");
        view = finder.findRequiredView(source, R.id.me_user_introduction_tv, "field 'userIntroductionTv'");
        target.userIntroductionTv = finder.castView(view, R.id.me_user_introduction_tv, "field 'userIntroductionTv'");
        view = finder.findRequiredView(source, R.id.me_go_zhima_credit_tv, "field 'zhimaCreditTv'");
        target.zhimaCreditTv = finder.castView(view, R.id.me_go_zhima_credit_tv, "field 'zhimaCreditTv'");
        // This view is both a field and a click source, so one lookup serves the cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.me_login_rlyt, "field 'loginLayout' and method 'onViewClick'");
        target.loginLayout = finder.castView(view, R.id.me_login_rlyt, "field 'loginLayout'");
        // ButterKnife's debouncing listener ignores further taps until the main thread re-enables
        // it, so a quick double tap starts only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_show_user_info_rlyt, "field 'userInfoLayout' and method 'onViewClick'");
        target.userInfoLayout = finder.castView(view, R.id.me_show_user_info_rlyt, "field 'userInfoLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_message_tv, "field 'messageTv'");
        target.messageTv = finder.castView(view, R.id.me_message_tv, "field 'messageTv'");
        // This id and the four after it are click sources only, with no field. All seven clicks
        // reach the single onViewClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.me_message_rlyt, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_mypublish_btn, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_collection_btn, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_zhima_credit_rlyt, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_partnership_rlyt, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven fields are cleared here. The click listeners set in bind stay on their
        // views.
        super.unbind(target);
        target.userIconIv = null;
        target.userNameTv = null;
        target.userIntroductionTv = null;
        target.zhimaCreditTv = null;
        target.loginLayout = null;
        target.userInfoLayout = null;
        target.messageTv = null;
    }
}
