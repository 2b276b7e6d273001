/*
 * Binds the views of PublishActivity's layout to its fields and sends their clicks to its single
 * onClick handler, after the parent binder has handled the base activity's views. bind looks up
 * each required view from source through the finder, casts it into the matching field, and
 * attaches a DebouncingOnClickListener to each clickable ID that forwards to target.onClick.
 * unbind calls the parent and then nulls every field that bind set. Fields are usable only between
 * bind and unbind.
 */
package com.ellano.mallshop.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class PublishActivity$$ViewBinder<T extends com.ellano.mallshop.fragment.home.PublishActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first so the base activity's views are bound before this screen's views.
    super.bind(finder, target, source);

    // One local is reused for every lookup, because each view is needed only until it is stored or
    // given a listener.
    View view;
    // The description string names both the field and the method, so if this ID is missing from
    // the layout, the finder's error says what needed it.
    view = (View) finder.findRequiredView(source, R.id.publish_goto_open_zhima_btn, "field 'zhimaCreatBtn' and method 'onClick'");
    target.zhimaCreatBtn = finder.castView(view, R.id.publish_goto_open_zhima_btn, "field 'zhimaCreatBtn'");
    // ButterKnife's debouncing listener drops a click that arrives right after another one. The
    // single onClick then switches on the view ID to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.publish_product_title_et, "field 'productTitleEt'");
    target.productTitleEt = finder.castView(view, R.id.publish_product_title_et, "field 'productTitleEt'");
    view = (View) finder.findRequiredView(source, R.id.publish_title_num_limit_tv, "field 'limitTitleNumTv'");
    target.limitTitleNumTv = finder.castView(view, R.id.publish_title_num_limit_tv, "field 'limitTitleNumTv'");
    view = (View) finder.findRequiredView(source, R.id.publish_product_introduction_et, "field 'productContentEt'");
    target.productContentEt = finder.castView(view, R.id.publish_product_introduction_et, "field 'productContentEt'");
    view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleview, "field 'recycleView'");
    view = (View) finder.findRequiredView(source, R.id.publish_show_map_address_btn, "field 'showMapAddressBtn' and method 'onClick'");
    target.showMapAddressBtn = finder.castView(view, R.id.publish_show_map_address_btn, "field 'showMapAddressBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.publish_show_category_tv, "field 'showCategoryTv'");
    target.showCategoryTv = finder.castView(view, R.id.publish_show_category_tv, "field 'showCategoryTv'");
    view = (View) finder.findRequiredView(source, R.id.publish_input_price_et, "field 'inputPriceEt'");
    target.inputPriceEt = finder.castView(view, R.id.publish_input_price_et, "field 'inputPriceEt'");
    view = (View) finder.findRequiredView(source, R.id.publish_show_net_address_tv, "field 'showNetAddressTv'");
    target.showNetAddressTv = finder.castView(view, R.id.publish_show_net_address_tv, "field 'showNetAddressTv'");
    view = (View) finder.findRequiredView(source, R.id.publish_net_address_rlyt, "field 'netAddressRlyt' and method 'onClick'");
    target.netAddressRlyt = finder.castView(view, R.id.publish_net_address_rlyt, "field 'netAddressRlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is a plain View, so the found view is assigned without castView. The description
    // string says 'mLineV', but the field written is lineV.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'mLineV'");
    target.lineV = view;
    // The back button, the category row and the submit button get only a click listener and no
    // field, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.publish_category_rlyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.publish_submit_btn, "method 'onClick'");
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

    // Clearing every bound field means the activity no longer holds its views once it is unbound.
    target.zhimaCreatBtn = null;
    target.productTitleEt = null;
    target.limitTitleNumTv = null;
    target.productContentEt = null;
    target.recycleView = null;
    target.showMapAddressBtn = null;
    target.showCategoryTv = null;
    target.inputPriceEt = null;
    target.showNetAddressTv = null;
    target.netAddressRlyt = null;
    target.lineV = null;
  }
}
