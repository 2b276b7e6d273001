/*
 * Binds LoginActivity's views after the base binder runs. The phone and code fields, the get-code
 * button and the login button are looked up by required id and stored in the target. Clicks on the
 * get-code button, the login button and the title-bar back view all go to target.handleClick
 * through debouncing listeners. A missing id makes bind fail with an exception. unbind clears the
 * four fields.
 */
package com.ellano.mallshop.fragment.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.login_phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.login_phone_et, "field 'phoneEt'");
    view = (View) finder.findRequiredView(source, R.id.login_code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.login_code_et, "field 'codeEt'");
    // One lookup of this view both fills getCodeBtn and receives the click listener.
    view = (View) finder.findRequiredView(source, R.id.login_get_code_btn, "field 'getCodeBtn' and method 'handleClick'");
    target.getCodeBtn = finder.castView(view, R.id.login_get_code_btn, "field 'getCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.handleClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'handleClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.handleClick(v);
      }
    });
    // The back view is only wired for clicks; no field keeps a reference to it.
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'handleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.handleClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.phoneEt = null;
    target.codeEt = null;
    target.getCodeBtn = null;
    target.loginBtn = null;
  }
}
