/*
 * Wires HomeFragment to its layout after the base binder has run: it stores the title-bar views,
 * the tab layout and the view pager in the fragment's fields and attaches the fragment's click
 * handlers; unbind nulls all five fields.
 */
package com.ellano.mallshop.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseFragment$$ViewBinder;

public class HomeFragment$$ViewBinder<T extends HomeFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The left title-bar button is bound as mSearchIv, and its clicks go to onViewClick with the
    // tapped view, which switches on the view id.
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "field 'mSearchIv' and method 'onViewClick'");
    target.mSearchIv = (ImageView) finder.castView(view, R.id.titlebar_back, "field 'mSearchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitleTv'"), R.id.titlebar_title, "field 'mTitleTv'");
    // The right title-bar button gets both a debounced click handler and a long-click handler. The
    // long-click result is returned unchanged, so a true from onPublishLongClick marks the press
    // as handled.
    view = (View) finder.findRequiredView(source, R.id.titlebar_right, "field 'mSelectIv', method 'onViewClick', and method 'onPublishLongClick'");
    target.mSelectIv = (ImageView) finder.castView(view, R.id.titlebar_right, "field 'mSelectIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onPublishLongClick();
      }
    });
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mSearchIv = null;
    target.mTitleTv = null;
    target.mSelectIv = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
