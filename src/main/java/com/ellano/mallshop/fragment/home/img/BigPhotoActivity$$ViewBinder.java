/*
 * Binds BigPhotoActivity's views after the base binder runs. It looks up the pager and the
 * title-bar back view by id and stores them in the target's fields. Clicks on the back view and on
 * the delete view go to target.onClick through debouncing listeners. Both field lookups are
 * required, so a layout without either id makes bind fail with an exception. unbind clears the two
 * fields after the base unbind.
 */
package com.ellano.mallshop.fragment.home.img;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class BigPhotoActivity$$ViewBinder<T extends BigPhotoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.show_big_photos_vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.show_big_photos_vp, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.titlebar_back, "field 'backView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // The delete view only gets a click listener; no field keeps a reference to it.
    view = (View) finder.findRequiredView(source, R.id.show_big_del, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewPager = null;
    target.backView = null;
  }
}
