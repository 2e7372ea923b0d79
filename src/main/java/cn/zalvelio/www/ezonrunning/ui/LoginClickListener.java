/*
 * Forwards clicks on a view bound by LoginActivity_ViewBinding to LoginActivity.onClick. The
 * debouncing base class filters out quick repeat clicks first.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  LoginClickListener(final LoginActivity_ViewBinding binding, final LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
