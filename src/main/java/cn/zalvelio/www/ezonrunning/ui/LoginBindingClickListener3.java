/*
 * Relays clicks from another bound login view to LoginActivity.onClick; quick repeat taps are
 * dropped by the debouncing base class.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginBindingClickListener3 extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity activity;

  LoginBindingClickListener3(LoginActivity_ViewBinding binding, LoginActivity activity) {

    super();

    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The same activity handler serves every view, keyed on the View given.
   */
  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
