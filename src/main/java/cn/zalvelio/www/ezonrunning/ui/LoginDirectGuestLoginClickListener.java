/*
 * Hands each debounced tap, with its view, to LoginDirectActivity.onClick; the binding reference
 * is stored but not read here.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginDirectGuestLoginClickListener extends DebouncingOnClickListener {
  final LoginDirectActivity_ViewBinding binding;

  final LoginDirectActivity target;

  LoginDirectGuestLoginClickListener(LoginDirectActivity_ViewBinding binding, LoginDirectActivity activity) {
    this.binding = binding;
    this.target = activity;
  }

  @Override
  public void doClick(View p0) {
    this.target.onClick(p0);
  }
}
