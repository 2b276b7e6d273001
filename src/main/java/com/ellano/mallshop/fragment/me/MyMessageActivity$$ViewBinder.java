/*
 * Binds MyMessageActivity's views after the base class bindings. The title text view and the web
 * container are looked up, cast and stored in the target's fields. The back button gets a
 * debounced click listener that calls onBackClick. unbind clears the two fields after the base
 * unbind.
 */
package com.ellano.mallshop.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titlebar_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webView_container, "field 'webContainer'");
    target.webContainer = finder.castView(view, R.id.webView_container, "field 'webContainer'");
    // No field keeps the back button, so it is only used here to attach the listener, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.titlebar_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.titleView = null;
    target.webContainer = null;
  }
}
