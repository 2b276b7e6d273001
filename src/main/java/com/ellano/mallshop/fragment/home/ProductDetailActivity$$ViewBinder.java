/*
 * Binds ProductDetailActivity's layout views to its fields and routes clicks on six of those views
 * to its single onClick method. bind first lets the parent binder fill the inherited fields. It
 * then looks up each view by resource id in source, casts it to the field's type and stores it on
 * the target. Clickable views get a debouncing listener that forwards to target.onClick. unbind
 * reverses the field assignments, so bind must run before the fields are read and unbind only
 * after the activity stops using them.
 */
package com.ellano.mallshop.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by ProductDetailActivity so target's package-private fields and onClick can be
 * reached directly, while the parent binder handles the fields declared on BaseActivity.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first so base fields exist before this class fills its own; the order
    // between the two sets has no other dependency.
    super.bind(finder, target, source);
    // One local is reused for every lookup; each value is consumed by the cast or the listener
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an exception naming the quoted description if the id is absent
    // from source, and castView fails the same way on a type mismatch, so a missing or retyped
    // layout view stops binding at that step.
    view = (View) finder.findRequiredView(source, R.id.titlebar_title, "field \'mTitleTv\'");
    target.titleTv = (TextView) finder.castView(view, R.id.titlebar_title, "field \'mTitleTv\'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_right, "field \'mRightIv\' and method \'onClick\'");
    target.rightIv = (ImageView) finder.castView(view, R.id.titlebar_right, "field \'mRightIv\'");
    // The listener forwards to target.onClick, which switches on the view id; Butter Knife's
    // debouncing drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.detail_title_tv, "field \'mProductTitleTv\'");
    target.productTitleTv = (TextView) finder.castView(view, R.id.detail_title_tv, "field \'mProductTitleTv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_price_tv, "field \'mProductPriceTv\'");
    target.productPriceTv = (TextView) finder.castView(view, R.id.detail_price_tv, "field \'mProductPriceTv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_net_address_llyt, "field \'mNetAddressContainerLlyt\'");
    target.netAddressLayout = (LinearLayout) finder.castView(view, R.id.detail_net_address_llyt, "field \'mNetAddressContainerLlyt\'");
    view = (View) finder.findRequiredView(source, R.id.detail_introduction_tv, "field \'mInstroductionTv\'");
    target.introductionTv = (TextView) finder.castView(view, R.id.detail_introduction_tv, "field \'mInstroductionTv\'");
    view = (View) finder.findRequiredView(source, R.id.recycleview, "field \'mImgRecycleView\'");
    target.recycleView = (RecyclerView) finder.castView(view, R.id.recycleview, "field \'mImgRecycleView\'");
    view = (View) finder.findRequiredView(source, R.id.detail_for_goods_iv, "field \'mForGoodsIv\'");
    target.forGoodsIv = (ImageView) finder.castView(view, R.id.detail_for_goods_iv, "field \'mForGoodsIv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_user_icon_iv, "field \'mUserIconIv\'");
    target.userIconIv = (CircleImageView) finder.castView(view, R.id.detail_user_icon_iv, "field \'mUserIconIv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_user_name_tv, "field \'mUserNameTv\'");
    target.userNameTv = (TextView) finder.castView(view, R.id.detail_user_name_tv, "field \'mUserNameTv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_address_tv, "field \'mAreaNameTv\'");
    target.areaTv = (TextView) finder.castView(view, R.id.detail_address_tv, "field \'mAreaNameTv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_zhima_creat_iv, "field \'mZhimaCreatIv\'");
    target.zhimaCreatIv = (ImageView) finder.castView(view, R.id.detail_zhima_creat_iv, "field \'mZhimaCreatIv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_personal_prift_tv, "field \'mPersonalPriftTv\'");
    target.personalProfitTv = (TextView) finder.castView(view, R.id.detail_personal_prift_tv, "field \'mPersonalPriftTv\'");
    // The collection button is needed both as a field, whose background and text change with
    // favorite state, and as a click source, so it gets a cast and a listener.
    view = (View) finder.findRequiredView(source, R.id.detail_collection_btn, "field \'doCollectionBtn\' and method \'onClick\'");
    target.collectionBtn = (LinearLayout) finder.castView(view, R.id.detail_collection_btn, "field \'doCollectionBtn\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.detail_collection_tv, "field \'mCollectionTv\'");
    target.collectionTv = (TextView) finder.castView(view, R.id.detail_collection_tv, "field \'mCollectionTv\'");
    view = (View) finder.findRequiredView(source, R.id.detail_user_info_llyt, "field \'mUserInfoLlyt\'");
    target.userInfoLayout = (LinearLayout) finder.castView(view, R.id.detail_user_info_llyt, "field \'mUserInfoLlyt\'");
    view = (View) finder.findRequiredView(source, R.id.detail_qq_iv, "field \'mQQIv\' and method \'onClick\'");
    target.qqIv = (ImageView) finder.castView(view, R.id.detail_qq_iv, "field \'mQQIv\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.detail_weixin_iv, "field \'mWeixinIv\' and method \'onClick\'");
    target.weixinIv = (ImageView) finder.castView(view, R.id.detail_weixin_iv, "field \'mWeixinIv\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Both divider lines are stored as plain View, so no cast is needed and any view type at these
    // ids is accepted.
    view = (View) finder.findRequiredView(source, R.id.line, "field \'mLine\'");
    target.lineView = view;
    view = (View) finder.findRequiredView(source, R.id.line1, "field \'mLine2\'");
    target.lineView2 = view;
    view = (View) finder.findRequiredView(source, R.id.detail_llyt, "field \'mBottomLlyt\'");
    target.bottomLayout = (LinearLayout) finder.castView(view, R.id.detail_llyt, "field \'mBottomLlyt\'");
    // The back button and the contact-seller button only need click handling, so they are looked
    // up but never stored on the target.
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // This is the last required lookup; its listener forwards to the same onClick as the other
    // five clickable views.
    view = (View) finder.findRequiredView(source, R.id.detail_relation_seller_btn, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field this binder set, after the parent clears its own. Click listeners stay
   * attached to their views.
   */
  @Override
  public void unbind(T target) {
    // The parent clears the base fields first, mirroring the order used in bind.
    super.unbind(target);
    // From here on, any code that still reads these fields gets null.
    target.titleTv = null;
    target.rightIv = null;
    target.productTitleTv = null;
    target.productPriceTv = null;
    target.netAddressLayout = null;
    target.introductionTv = null;
    target.recycleView = null;
    target.forGoodsIv = null;
    target.userIconIv = null;
    target.userNameTv = null;
    target.areaTv = null;
    target.zhimaCreatIv = null;
    target.personalProfitTv = null;
    target.collectionBtn = null;
    target.collectionTv = null;
    target.userInfoLayout = null;
    target.qqIv = null;
    target.weixinIv = null;
    target.lineView = null;
    target.lineView2 = null;
    target.bottomLayout = null;
  }
}
