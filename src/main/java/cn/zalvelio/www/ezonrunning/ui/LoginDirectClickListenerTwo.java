/*
 * Relays a click, after DebouncingOnClickListener filters rapid repeats, to
 * LoginDirectActivity.onClick with the clicked view so the activity handles it.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginDirectClickListenerTwo extends DebouncingOnClickListener {
  final LoginDirectActivity_ViewBinding binding;

  final LoginDirectActivity activity;

  LoginDirectClickListenerTwo(LoginDirectActivity_ViewBinding binding, LoginDirectActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
