/*
 * Passes a click on a LoginPhoneActivity view to the activity's shared onClick, which branches on
 * the view id; the debouncing base class ignores further clicks until the main thread re-enables
 * it.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPhoneClickListenerOne extends DebouncingOnClickListener {
  final LoginPhoneActivity_ViewBinding binding;
  final LoginPhoneActivity activity;

  LoginPhoneClickListenerOne(LoginPhoneActivity_ViewBinding binding, LoginPhoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
