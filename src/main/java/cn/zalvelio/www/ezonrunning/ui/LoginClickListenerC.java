/*
 * Sends clicks on a third view bound by LoginActivity_ViewBinding to LoginActivity.onClick, with
 * the clicked view. The base class debounces quick repeat clicks.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListenerC extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  LoginClickListenerC(final LoginActivity_ViewBinding binding, final LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
