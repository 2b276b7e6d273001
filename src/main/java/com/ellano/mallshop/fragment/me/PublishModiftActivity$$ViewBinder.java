/*
 * Binds the views and click handlers of PublishModiftActivity in the ButterKnife style, after the
 * BaseActivity binder has done its own binding. bind() looks up each required view in the source,
 * casts it into the matching target field and, for six clickable ids, attaches a debounced
 * listener. Every listener forwards to the single target.onClick, which tells the views apart by
 * id. unbind() calls the base unbind and then clears every field that bind() set, so the activity
 * holds no views after unbinding.
 */
package com.ellano.mallshop.fragment.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class PublishModiftActivity$$ViewBinder<T extends com.ellano.mallshop.fragment.me.PublishModiftActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so that fields declared in BaseActivity are filled before this
   * subclass's views are looked up.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description string is only used to name the field and method in the error that
    // findRequiredView or castView raises when the id is missing or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.publish_goto_open_zhima_btn, "field 'zhimaBtn' and method 'onClick'");
    target.zhimaBtn = (TextView) finder.castView(view, R.id.publish_goto_open_zhima_btn, "field 'zhimaBtn'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive before the
    // current one has been handled, so a fast double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.productTitleEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.publish_product_title_et, "field 'productTitleEt'"), R.id.publish_product_title_et, "field 'productTitleEt'");
    target.titleNumLimitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_title_num_limit_tv, "field 'titleNumLimitTv'"), R.id.publish_title_num_limit_tv, "field 'titleNumLimitTv'");
    target.productIntroductionEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.publish_product_introduction_et, "field 'productIntroductionEt'"), R.id.publish_product_introduction_et, "field 'productIntroductionEt'");
    target.recycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleView'"), R.id.recycleview, "field 'recycleView'");
    view = (View) finder.findRequiredView(source, R.id.publish_show_map_address_btn, "field 'showMapAddressBtn' and method 'onClick'");
    target.showMapAddressBtn = (TextView) finder.castView(view, R.id.publish_show_map_address_btn, "field 'showMapAddressBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.showCategoryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_show_category_tv, "field 'showCategoryTv'"), R.id.publish_show_category_tv, "field 'showCategoryTv'");
    target.inputPriceEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.publish_input_price_et, "field 'inputPriceEt'"), R.id.publish_input_price_et, "field 'inputPriceEt'");
    target.showNetAddressTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_show_net_address_tv, "field 'showNetAddressTv'"), R.id.publish_show_net_address_tv, "field 'showNetAddressTv'");
    view = (View) finder.findRequiredView(source, R.id.publish_net_address_rlyt, "field 'netAddressRlyt' and method 'onClick'");
    target.netAddressRlyt = (RelativeLayout) finder.castView(view, R.id.publish_net_address_rlyt, "field 'netAddressRlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // lineV is declared as a plain View, so the found view is stored without a castView type
    // check.
    target.lineV = (View) finder.findRequiredView(source, R.id.line, "field 'lineV'");
    // The back button and the next two ids have no field; only their click listener is bound.
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.publish_category_rlyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.publish_submit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the same eleven fields that bind() assigned; a field added to bind() needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.zhimaBtn = null;
    target.productTitleEt = null;
    target.titleNumLimitTv = null;
    target.productIntroductionEt = null;
    target.recycleView = null;
    target.showMapAddressBtn = null;
    target.showCategoryTv = null;
    target.inputPriceEt = null;
    target.showNetAddressTv = null;
    target.netAddressRlyt = null;
    target.lineV = null;
  }
}
