/*
 * Sends clicks on another view bound by LoginActivity_ViewBinding to LoginActivity.onClick, with
 * the clicked view. Quick repeat clicks are debounced by the base class.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListenerB extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  LoginClickListenerB(final LoginActivity_ViewBinding binding, final LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
