package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginDirectClickListener extends DebouncingOnClickListener {
  final LoginDirectActivity_ViewBinding binding;

  final LoginDirectActivity target;

  LoginDirectClickListener(LoginDirectActivity_ViewBinding binding, LoginDirectActivity activity) {
    this.binding = binding;
    this.target = activity;
  }

  @Override
  public void doClick(View p0) {
    this.target.onClick(p0);
  }
}
