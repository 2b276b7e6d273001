/*
 * Wires CategoryFragment to its layout after the base binder has run: the recycler view and the
 * pull-to-refresh layout are found by id, cast to their types and stored in the fragment's fields,
 * and unbind sets both back to null so the fragment holds no view references after teardown.
 */
package com.ellano.mallshop.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseFragment$$ViewBinder;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    target.mRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleView'"), R.id.recycleview, "field 'mRecycleView'");
    target.mRefreshLayout = (MyNestRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'"), R.id.refresh, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
