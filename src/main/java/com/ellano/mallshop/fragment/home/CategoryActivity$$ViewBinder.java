/*
 * Connects CategoryActivity to its layout after the base binder has run: it looks up the title
 * text, the recycler view and the back button by id, casts the first two into the activity's
 * fields, and routes back-button clicks to onBackClick; unbind clears both view fields.
 */
package com.ellano.mallshop.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitleTv'"), R.id.titlebar_title, "field 'mTitleTv'");
    target.mRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleView'"), R.id.recycleview, "field 'mRecycleView'");
    ((View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onBackClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // The click listener is debounced, so a rapid second tap is dropped instead of calling
      // onBackClick twice.
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTitleTv = null;
    target.mRecycleView = null;
  }
}
