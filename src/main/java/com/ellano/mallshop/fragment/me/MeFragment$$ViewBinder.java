package com.ellano.mallshop.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseFragment$$ViewBinder;

public class MeFragment$$ViewBinder<T extends MeFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base class bindings run first, so the base fields are in place before these.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.me_user_icon_iv, "field 'mIconIv'");
        target.userIconIv = finder.castView(view, R.id.me_user_icon_iv, "field 'mIconIv'");
        view = finder.findRequiredView(source, R.id.me_user_name_tv, "field 'mUserNameTv'");
        target.userNameTv = finder.castView(view, R.id.me_user_name_tv, "field 'mUserNameTv'");
        view = finder.findRequiredView(source, R.id.me_user_introduction_tv, "field 'mIntroductionTv'");
        target.userIntroductionTv = finder.castView(view, R.id.me_user_introduction_tv, "field 'mIntroductionTv'");
        view = finder.findRequiredView(source, R.id.me_go_zhima_credit_tv, "field 'mShowZhimaCreditTv'");
        target.zhimaCreditTv = finder.castView(view, R.id.me_go_zhima_credit_tv, "field 'mShowZhimaCreditTv'");
        view = finder.findRequiredView(source, R.id.me_login_rlyt, "field 'mLoginLlyt' and method 'onClick'");
        target.loginLayout = finder.castView(view, R.id.me_login_rlyt, "field 'mLoginLlyt'");
        // The DebouncingOnClickListener subclasses drop rapid repeated clicks, so one tap starts
        // at most one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_show_user_info_rlyt, "field 'mUserInfoRlyt' and method 'onClick'");
        target.userInfoLayout = finder.castView(view, R.id.me_show_user_info_rlyt, "field 'mUserInfoRlyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_message_tv, "field 'mTvMeMessage'");
        target.messageTv = finder.castView(view, R.id.me_message_tv, "field 'mTvMeMessage'");
        // This view and the four after it have no field. They are only looked up to attach a click
        // listener.
        view = finder.findRequiredView(source, R.id.me_message_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_mypublish_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_collection_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_zhima_credit_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.me_partnership_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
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
