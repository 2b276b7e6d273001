/*
 * Binds the profile activity's seven display fields and attaches debounced click listeners to
 * eight rows and buttons. Every listener calls the activity's one onClick, which switches on the
 * view id. bind must run on an inflated layout, because every lookup is required and reports the
 * named field or method when the id is missing. unbind clears only the fields, after the parent
 * class has cleared its own.
 */
package com.ellano.mallshop.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so anything the base activity declares is bound before
        // these fields.
        super.bind(finder, target, source);
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_title, "field 'titleTv'"), R.id.titlebar_title, "field 'titleTv'");
        // The avatar is cast to CircleImageView, so the layout element with this id must be of
        // that type, or the cast reports the field.
        target.iconIv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon_iv, "field 'iconIv'"), R.id.user_icon_iv, "field 'iconIv'");
        target.nicknameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_nickname_tv, "field 'nicknameTv'"), R.id.user_nickname_tv, "field 'nicknameTv'");
        target.profitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_personal_profit_tv, "field 'profitTv'"), R.id.user_personal_profit_tv, "field 'profitTv'");
        target.addressTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_mall_address_tv, "field 'addressTv'"), R.id.user_mall_address_tv, "field 'addressTv'");
        target.userWeixinTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_mall_weixin_tv, "field 'userWeixinTv'"), R.id.user_mall_weixin_tv, "field 'userWeixinTv'");
        target.userQqTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_mall_qq_tv, "field 'userQqTv'"), R.id.user_mall_qq_tv, "field 'userQqTv'");
        // From here on, views are looked up only to receive click listeners and are not stored;
        // the same local variable is reused for each one.
        View view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
        // Debouncing drops a second click that arrives before the first has been handled, so one
        // tap cannot open the same dialog or page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_avatar_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_nickname_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_personal_profit_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_mall_address_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The logout button goes through the same handler, which removes the cached user,
        // broadcasts "login_out" and finishes.
        view = (View) finder.findRequiredView(source, R.id.login_out_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_mall_weixin_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_mall_qq_rlyt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the stored fields are cleared here; the click listeners stay on their views.
        target.titleTv = null;
        target.iconIv = null;
        target.nicknameTv = null;
        target.profitTv = null;
        target.addressTv = null;
        target.userWeixinTv = null;
        target.userQqTv = null;
    }
}
