/*
 * Sends a click on a LoginPhoneActivity view to the activity's onClick with the clicked view.
 * DebouncingOnClickListener filters out quick repeat clicks before doClick is called.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPhoneClickListener4 extends DebouncingOnClickListener {
  final LoginPhoneActivity_ViewBinding binding;

  final LoginPhoneActivity activity;

  LoginPhoneClickListener4(LoginPhoneActivity_ViewBinding paramLoginPhoneActivity_ViewBinding, LoginPhoneActivity paramLoginPhoneActivity) {
    this.binding = paramLoginPhoneActivity_ViewBinding;
    this.activity = paramLoginPhoneActivity;
  }

  @Override
  public void doClick(View paramView) {
    this.activity.onClick(paramView);
  }
}
