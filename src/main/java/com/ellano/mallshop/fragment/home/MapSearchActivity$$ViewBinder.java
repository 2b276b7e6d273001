/*
 * Connects MapSearchActivity's layout to its fields and to its click handler. bind first lets the
 * BaseActivity binder do its part, then finds each required view by ID, casts it and stores it in
 * the activity's field. The back and search buttons get no field, only a debouncing listener that
 * forwards taps to the activity's onClick. unbind clears the five view fields after the parent's
 * unbind.
 */
package com.ellano.mallshop.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;

public class MapSearchActivity$$ViewBinder<T extends MapSearchActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing ID fails here with this description in the message, so a layout without one of
    // these views is caught at bind time.
    view = (View) finder.findRequiredView(source, R.id.search_edit_et, "field 'searchEt'");
    target.searchEt = (EditText) finder.castView(view, R.id.search_edit_et, "field 'searchEt'");
    view = (View) finder.findRequiredView(source, R.id.search_del_iv, "field 'clearIv'");
    target.clearIv = (ImageView) finder.castView(view, R.id.search_del_iv, "field 'clearIv'");
    view = (View) finder.findRequiredView(source, R.id.search_history_llyt, "field 'historyLayout'");
    target.historyLayout = (LinearLayout) finder.castView(view, R.id.search_history_llyt, "field 'historyLayout'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = (MyNestRefreshLayout) finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleView'");
    target.recycleView = (RecyclerView) finder.castView(view, R.id.recycleview, "field 'recycleView'");
    // Both title-bar buttons have click handling only, so unbind has no field to clear for either.
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.searchEt = null;
    target.clearIv = null;
    target.historyLayout = null;
    target.refreshLayout = null;
    target.recycleView = null;
  }
}
