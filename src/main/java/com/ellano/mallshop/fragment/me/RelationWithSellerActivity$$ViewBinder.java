/*
 * Wires the chat activity's views into its package-private fields. bind looks up each id in the
 * source through the finder, casts it to the field's type, and attaches click listeners that send
 * product_llyt and titlebar_back to the activity's single onClick. unbind nulls the same eight
 * fields after the parent class clears its own. bind must run on an inflated layout, because every
 * lookup is required and reports the named field or method if its id is missing.
 */
package com.ellano.mallshop.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class RelationWithSellerActivity$$ViewBinder<T extends RelationWithSellerActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so fields declared on the base activity are set before
        // this class's fields.
        super.bind(finder, target, source);
        target.titlebarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'"), R.id.titlebar_title, "field 'titlebarTitle'");
        target.webViewContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.webView_container, "field 'webViewContainer'"), R.id.webView_container, "field 'webViewContainer'");
        target.chatBottomLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.chat_bottom_llyt, "field 'chatBottomLayout'"), R.id.chat_bottom_llyt, "field 'chatBottomLayout'");
        target.emojiPanelLayout = (KPSwitchPanelLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.chat_emoji_panel_llyt, "field 'emojiPanelLayout'"), R.id.chat_emoji_panel_llyt, "field 'emojiPanelLayout'");
        // One lookup serves both the field and the click listener, and its description names both
        // uses so a missing id reports each of them.
        View view = (View) finder.findRequiredView(source, R.id.product_llyt, "field 'productLayout' and method 'onClick'");
        target.productLayout = (LinearLayout) finder.castView(view, R.id.product_llyt, "field 'productLayout'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap opens only one product page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lineView = (View) finder.findRequiredView(source, R.id.line, "field 'lineView'");
        target.productIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.product_icon_iv, "field 'productIconIv'"), R.id.product_icon_iv, "field 'productIconIv'");
        target.productNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'"), R.id.product_name_tv, "field 'productNameTv'");
        // The back button gets a listener but no field, which is why unbind has nothing to null
        // for it.
        view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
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
        // Clearing these references lets the views be collected after the activity is gone; the
        // listeners set in bind stay on the views.
        target.titlebarTitle = null;
        target.webViewContainer = null;
        target.chatBottomLayout = null;
        target.emojiPanelLayout = null;
        target.productLayout = null;
        target.lineView = null;
        target.productIconIv = null;
        target.productNameTv = null;
    }
}
